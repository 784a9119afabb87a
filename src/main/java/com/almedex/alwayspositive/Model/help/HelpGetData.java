/*
 * Gson model of one help question with its answer, question date and status, all kept as strings.
 * Nothing is parsed or checked here, and any absent key leaves its field null.
 */
package com.almedex.alwayspositive.Model.help;

import com.google.gson.annotations.SerializedName;

public class HelpGetData {

    @SerializedName("question")
    private String question;

    @SerializedName("answer")
    private String answer;

    @SerializedName("question_date")
    private String questionDate;

    @SerializedName("status")
    private String status;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestionDate() {
        return questionDate;
    }

    public String getStatus() {
        return status;
    }
}
