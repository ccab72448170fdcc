package com.weather.rainrecorder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.w_2;

import java.util.ArrayList;

/**
 * Holds screen text and state as observable values that outlive a configuration change.
 */
public class RecorderViewModel extends ViewModel {
    /**
     * Every field starts with no value, so observers get nothing until a setter runs.
     */
    private w_2<CharSequence> toastMessage = new w_2();
    private w_2<CharSequence> subtitle = new w_2();
    private w_2<CharSequence> statusText = new w_2();
    private w_2<CharSequence> pendingAlert = new w_2();
    private w_2<CharSequence> unitLabel = new w_2();
    private w_2<CharSequence> lastReading = new w_2();
    private w_2<CharSequence> rainfallTotal = new w_2();
    private w_2<CharSequence> dailyGoal = new w_2();
    private w_2<CharSequence> titleText = new w_2();
    private w_2<CharSequence> hintText = new w_2();
    private w_2<CharSequence> cancelLabel = new w_2();
    private w_2<CharSequence> retryLabel = new w_2();
    private w_2<CharSequence> helpText = new w_2();
    private w_2<CharSequence> tipText = new w_2();
    private w_2<CharSequence> noticeText = new w_2();
    private w_2<CharSequence> alertText = new w_2();
    private w_2<CharSequence> sortOrder = new w_2();
    private w_2<CharSequence> filterMode = new w_2();
    private w_2<CharSequence> rainAmount = new w_2();
    private w_2<CharSequence> buttonLabel = new w_2();
    private w_2<CharSequence> footerText = new w_2();
    private w_2<CharSequence> bodyText = new w_2();
    private w_2<CharSequence> headerText = new w_2();
    private w_2<CharSequence> dismissLabel = new w_2();
    private w_2<CharSequence> confirmLabel = new w_2();
    private w_2<CharSequence> backLabel = new w_2();
    private w_2<CharSequence> dialogMessage = new w_2();
    private w_2<CharSequence> userEmail = new w_2();
    private w_2<CharSequence> emptyText = new w_2();
    private w_2<CharSequence> loadingText = new w_2();
    private w_2<CharSequence> syncStatus = new w_2();
    private w_2<CharSequence> dataSource = new w_2();
    private w_2<CharSequence> selectedDate = new w_2();
    private w_2<CharSequence> selectedTime = new w_2();
    private w_2<CharSequence> pageTitle = new w_2();
    private w_2<CharSequence> infoLabel = new w_2();
    private w_2<CharSequence> warningText = new w_2();
    private w_2<CharSequence> errorText = new w_2();
    private w_2<CharSequence> summaryText = new w_2();
    private w_2<CharSequence> shareText = new w_2();
    private w_2<CharSequence> exportLabel = new w_2();
    private w_2<CharSequence> reportText = new w_2();
    /**
     * A plain string rather than an observable, so changing it tells no observer.
     */
    private  String measurementType = "";
    /**
     * Holds the list reference as given; later changes to that list bypass observers.
     */
    private w_2<ArrayList> stationList = new w_2();
    private w_2<CharSequence> removeLabel = new w_2();
    private w_2<Integer> maxProgress = new w_2();
    private w_2<Integer> progressValue = new w_2();
    private w_2<CharSequence> saveLabel = new w_2();
    private w_2<CharSequence> resetLabel = new w_2();
    
    public RecorderViewModel() {

    }

    public void setFooterText(CharSequence text) {
        // Each setter goes through the holder's n method; all values are replaced, never merged.
        this.footerText.n(text);
    }

    public void setButtonLabel(CharSequence text) {
        this.buttonLabel.n(text);
    }

    public LiveData getFooterText() {
        return this.footerText;
    }

    public LiveData getButtonLabel() {
        return this.buttonLabel;
    }

    public void setDialogMessage(CharSequence text) {
            // Carries the unit ("mm" or "in") chosen in the settings sheet to the screens that
            // observe it.
            this.dialogMessage.n(text);
    }

    /**
     * Only this setter skips the observable holder, so nothing is notified when the unit changes.
     */
    public void setMeasurementType(String text) {

        this.measurementType = text;
    }

    public void setStatusText(CharSequence text) {
        this.statusText.n(text);
    }

    public void setSubtitle(CharSequence text) {
        this.subtitle.n(text);
    }

    public void setHeaderText(CharSequence text) {
        this.headerText.n(text);
    }

    public void setBodyText(CharSequence text) {
        this.bodyText.n(text);
    }

    public void setProgressValue(Integer text) {
        this.progressValue.n(text);
    }

    public void setMaxProgress(Integer text) {
        this.maxProgress.n(text);
    }

    public void setErrorText(CharSequence text) {
        this.errorText.n(text);
    }

    public void setWarningText(CharSequence text) {
        this.warningText.n(text);
    }

    public void setStationList(ArrayList text) {
        this.stationList.n(text);
    }

    public void setTitleText(CharSequence text) {
        this.titleText.n(text);
    }

    public void setHintText(CharSequence text) {
        this.hintText.n(text);
    }

    public void setToastMessage(CharSequence text) {
        this.toastMessage.n(text);
    }

    public void setSummaryText(String text) {
        this.summaryText.n(text);
    }

    public void setUserEmail(String text) {
        this.userEmail.n(text);
    }

    /**
     * Nothing shown here ever sets this value, so observers get no data.
     */
    public LiveData getInfoLabel() {
        return this.infoLabel;
    }

    /**
     * Nothing shown here ever sets this value, so observers get no data.
     */
    public LiveData getRainAmount() {
        return this.rainAmount;
    }

    public LiveData getSubtitle() {
        return this.subtitle;
    }

    public LiveData getHeaderText() {
        return this.headerText;
    }

    public LiveData getBodyText() {
        return this.bodyText;
    }

    public LiveData getProgressValue() {
        return this.progressValue;
    }

    public LiveData getMaxProgress() {
        return this.maxProgress;
    }

    public LiveData getErrorText() {
        return this.errorText;
    }

    public LiveData getWarningText() {
        return this.warningText;
    }

    public LiveData getStationList() {
        return this.stationList;
    }

    public LiveData getTitleText() {
        return this.titleText;
    }

    public LiveData getHintText() {
        return this.hintText;
    }

    public LiveData getSummaryText() {
        return this.summaryText;
    }

    /**
     * Returns "" until setMeasurementType is called.
     */
    public String getMeasurementType() {
        return this.measurementType;
    }

    public LiveData getStatusText() {
        return this.statusText;
    }

    public LiveData getUserEmail() {
        return this.userEmail;
    }

}
