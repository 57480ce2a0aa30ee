/*
 * Holds a score and its text content, set once in the constructor and read only through getters.
 */
package com.zenvotec.vehicle.scheduling.view;

/**
 * 类名：Evaluation
 * 功能描述：司机评价信息类
 **/
public class Evaluation {
    private int score;
    private String content;

    public Evaluation(int score, String content) {
        this.score = score;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }
}
