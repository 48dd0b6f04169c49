/*
 * Holds one category's fields as read from the category list, with plain getters and setters and
 * no checks. Every value except the timer flag is kept as text, the question limit included, so
 * any number parsing falls to the caller.
 */
package com.melsaria.model;

/**
 * One row of assets/Quiz_Categories.json, as the category list shows it.
 */
public class HACategory {
    /**
     * categoryColor and categoryImagePath are stored as given and are not checked here as a colour
     * or a path.
     */
    private String categoryId, categoryName, categoryDescription, categoryColor, categoryImagePath,
            categoryQuestionLimit, leaderBoardId, productIdentifier;
    /**
     * Boxed, so it stays null when the row never set it; unboxing that null in a boolean test
     * would throw.
     */
    private Boolean timerRequired;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    public String getCategoryImagePath() {
        return categoryImagePath;
    }

    public void setCategoryImagePath(String categoryImagePath) {
        this.categoryImagePath = categoryImagePath;
    }

    /**
     * Returns the limit as the text it was set with, or null if it was never set.
     */
    public String getCategoryQuestionLimit() {
        return categoryQuestionLimit;
    }

    public void setCategoryQuestionLimit(String categoryQuestionLimit) {
        this.categoryQuestionLimit = categoryQuestionLimit;
    }

    public String getLeaderBoardId() {
        return leaderBoardId;
    }

    public void setLeaderBoardId(String leaderBoardId) {
        this.leaderBoardId = leaderBoardId;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public Boolean getTimerRequired() {
        return timerRequired;
    }

    public void setTimerRequired(Boolean timerRequired) {
        this.timerRequired = timerRequired;
    }
}
