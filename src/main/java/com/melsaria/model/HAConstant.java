/*
 * Keeps one shared holder of app-wide text, ad and purchase settings, plus the parts of the quiz
 * question currently being worked on. The fixed values come from field initializers and are
 * exposed through getters only. The mutable values are exposed through getter and setter pairs.
 * Each setter overwrites a single slot, so any later reader sees only the most recent value;
 * nothing here validates, copies or parses what is stored.
 */
package com.melsaria.model;

import android.app.Application;

/**
 * Being an Application subclass, one instance is shared across the process, so every component
 * that reaches it reads and writes the same fields.
 */
public class HAConstant extends Application {

    /**
     * The screen titles have no setters, so their text can only change by editing these
     * initializers.
     */
    String homeScreenTitle = "Kuis Alkitab";
    String categoriesScreenTitle = "Choose category";
    String aboutScreenTitle = "About";
    String settingsScreenTitle = "Settings";
    String worldScoreScreenTitle = "World score";
    String moreCategoriesScreenTitle = "More categories";
    String multiplayer1to1ScreenTitle = "Multiplayer 1 to 1";

    String packageName = "kuis.alkitab.indonesia.free";
    /**
     * Question and answer start as null and keep the last value passed to setQuestion or
     * setAnswer.
     */
    String Question,answer;
    /**
     * Both counts start at 0 until their setters run; no bounds are enforced, so negative values
     * are stored as given.
     */
    int numberOfCategories,arraySize;
    /**
     * This field has no initializer, so it stays null until setPurchasedRemoveAdds is called; a
     * caller that unboxes it before then gets a NullPointerException.
     */
    Boolean purchasedRemoveAdds;
    /**
     * Both flags start true and can be replaced with any Boolean, including null.
     */
    Boolean ShuffelOptions = true,showAllCategories = true;

    /**
     * aboutUs and showAds are int flags that start at 1; their setters store any int without range
     * checks.
     */
    int aboutUs = 1;
    String aboutText = "Example Studio";
    String aboutWebLink = "https://play.google.com/store/apps/developer?id=ExampleStudio";
    String playStoreAppLink = "http://www.facebook.com/";
    String interstitialAdId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    String bannerAdId = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

    int showAds = 1;
    // Enabling / Disabling Ads

    Boolean enableInAppPurchaseForRemoveAds = true;
    /**
     * The product ID is handed out unchanged by getRemoveAdsProductID for callers that look up the
     * purchase.
     */
    String removeAdsProductID = "remove_ads";

    String totalWinsLeaderBoardId = "LEADERBOARD_ID_PLACEHOLDER";
    /**
     * All of these start as null, including the points and duration values, which are kept as
     * text; turning them into numbers is left to callers.
     */
    String color,firstOption,secondOption,thirdOption,fouroption,pictureORVideo,correctAnsExp,wrongAnsExp
            ,negativePoints,positivePoints,duration,questionType;

    /**
     * optionSize starts at 0 and changes only through setOptionSize.
     */
    int optionSize;

    /*
    **
    **  Timer based scoring
    **  If true, enables timer based scoring.
    **
     */

    boolean enableTimerBasedScoring = false;    // Default : false

    public String getMultiplayer1to1ScreenTitle() {
        return multiplayer1to1ScreenTitle;
    }

    public String getHomeScreenTitle() {
        return homeScreenTitle;
    }

    public String getCategoriesScreenTitle() {
        return categoriesScreenTitle;
    }

    public String getAboutScreenTitle() {
        return aboutScreenTitle;
    }

    public String getSettingsScreenTitle() {
        return settingsScreenTitle;
    }

    public String getWorldScoreScreenTitle() {
        return worldScoreScreenTitle;
    }

    public String getMoreCategoriesScreenTitle() {
        return moreCategoriesScreenTitle;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getInterstitialAdId() {
        return interstitialAdId;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    /**
     * There is no setter, so this returns the initializer's value for the life of the process.
     */
    public boolean isEnableTimerBasedScoring() {
        return enableTimerBasedScoring;
    }

    /**
     * The return type is boxed Boolean rather than boolean, matching the field.
     */
    public Boolean isInAppPurchaseEnabledForRemovingAds()
    {
        return enableInAppPurchaseForRemoveAds;
    }

    public String getRemoveAdsProductID() {
        return removeAdsProductID;
    }

    public String getTotalWinsLeaderBoardId()
    {
        return totalWinsLeaderBoardId;
    }

    public String getAboutText()
    {
        return aboutText;
    }

    public String getAboutWebLink()
    {
        return aboutWebLink;
    }

    public String getPlayStoreAppLink()
    {
        return playStoreAppLink;
    }

    public int getNumberOfCategories() {
        return numberOfCategories;
    }

    public void setNumberOfCategories(int numberOfCategories) {
        this.numberOfCategories = numberOfCategories;
    }

    public Boolean getShowAllCategories()
    {
        return showAllCategories;
    }

    public void setShowAllCategories(Boolean showAllCategories)
    {
        this.showAllCategories = showAllCategories;
    }

    public Boolean getShuffelOptions()
    {
        return ShuffelOptions;
    }
    public void setShuffelOptions(Boolean shuffelOptions)
    {
        this.ShuffelOptions = shuffelOptions;
    }
    /**
     * This override returns the fixed string field instead of the framework's package name, so any
     * code calling getPackageName on this context gets that value.
     */
    @Override
    public String getPackageName()
    {
        return packageName;
    }

    public int getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(int aboutUs) {
        this.aboutUs = aboutUs;
    }

    public int getShowAds() {
        return showAds;
    }

    public void setShowAds(int showAds)
    {
        this.showAds = showAds;
    }

    public int getOptionSize()
    {
        return optionSize;
    }

    public void setOptionSize(int optionSize)
    {
        this.optionSize = optionSize;
    }

    /**
     * Returns null until setPurchasedRemoveAdds has been called once.
     */
    public Boolean getPurchasedRemoveAdds()
    {
        return purchasedRemoveAdds;
    }

    public void setPurchasedRemoveAdds(Boolean purchasedRemoveAdds)
    {
        this.purchasedRemoveAdds = purchasedRemoveAdds;
    }


    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getArraySize() {
        return arraySize;
    }

    public void setArraySize(int arraySize) {
        this.arraySize = arraySize;
    }

    public String getFirstOption() {
        return firstOption;
    }

    public void setFirstOption(String firstOption) {
        this.firstOption = firstOption;
    }

    public String getSecondOption() {
        return secondOption;
    }

    public void setSecondOption(String secondOption) {
        this.secondOption = secondOption;
    }

    public String getThirdOption() {
        return thirdOption;
    }

    public void setThirdOption(String thirdOption) {
        this.thirdOption = thirdOption;
    }

    public String getFouroption() {
        return fouroption;
    }

    public void setFouroption(String fouroption) {
        this.fouroption = fouroption;
    }

    public String getPictureORVideo() {
        return pictureORVideo;
    }

    public void setPictureORVideo(String pictureORVideo) {
        this.pictureORVideo = pictureORVideo;
    }

    public String getCorrectAnsExp() {
        return correctAnsExp;
    }

    public void setCorrectAnsExp(String correctAnsExp) {
        this.correctAnsExp = correctAnsExp;
    }

    public String getWrongAnsExp() {
        return wrongAnsExp;
    }

    public void setWrongAnsExp(String wrongAnsExp) {
        this.wrongAnsExp = wrongAnsExp;
    }

    /**
     * Returns the stored text as-is, so a value that was never set comes back as null.
     */
    public String getNegativePoints() {
        return negativePoints;
    }

    public void setNegativePoints(String negativePoints) {
        this.negativePoints = negativePoints;
    }

    public String getPositivePoints() {
        return positivePoints;
    }

    public void setPositivePoints(String positivePoints) {
        this.positivePoints = positivePoints;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getQuestion() {
        return Question;
    }

    /**
     * The parameter differs from the capitalised field only in case, so the assignment reaches the
     * field without this.
     */
    public void setQuestion(String question) {
        Question = question;
    }


    public String getAnswer() {
        return answer;
    }


    /**
     * Replaces the previous answer; passing null clears it.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
