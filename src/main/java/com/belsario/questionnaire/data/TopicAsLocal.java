package com.belsario.questionnaire.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One question of a published questionnaire, as the server lists it (Gson fills it from an
 * element of questionList). type: 0 single choice, 1 multiple choice, 2 short answer, 3 rating;
 * items holds the options, one per line (CRLF); maxItem the most options to choose, "" for no
 * limit.
 */
public class TopicAsLocal implements Parcelable {
    private String questionid;
    private String title;
    private String type;
    private String items;
    private String maxItem;

    protected TopicAsLocal(Parcel in) {
        questionid = in.readString();
        title = in.readString();
        type = in.readString();
        items = in.readString();
        maxItem = in.readString();
    }

    public static final Creator<TopicAsLocal> CREATOR = new Creator<TopicAsLocal>() {
        @Override
        public TopicAsLocal createFromParcel(Parcel in) {
            return new TopicAsLocal(in);
        }

        @Override
        public TopicAsLocal[] newArray(int size) {
            return new TopicAsLocal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionid);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(items);
        dest.writeString(maxItem);
    }

    public String getQuestionid() {
        return questionid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getItems() {
        return items;
    }

    public String getMaxItem() {
        return maxItem;
    }
}
