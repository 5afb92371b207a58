package com.belsario.questionnaire.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one option row (listitem_selection).
 */
class IHolder {
    TextView tv_selection;
    ImageView iv_selection;
}
