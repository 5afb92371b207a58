package com.belsario.questionnaire.view.adapter;

import com.belsario.questionnaire.data.Topic;

/**
 * What the edit and delete buttons of a question row do.
 */
public interface TopicModifyListener {
    void modifyTopic(Topic topic);

    void deleteTopic(Topic topic);
}
