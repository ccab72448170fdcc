package com.weather.rainrecorder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/**
 * Holds screen text and state as observable values that outlive a configuration change.
 */
public class RecorderViewModel extends ViewModel {
    /**
     * Every field starts with no value, so observers get nothing until a setter runs.
     */
    private MutableLiveData<CharSequence> toastMessage = new MutableLiveData();
    private MutableLiveData<CharSequence> subtitle = new MutableLiveData();
    private MutableLiveData<CharSequence> statusText = new MutableLiveData();
    private MutableLiveData<CharSequence> pendingAlert = new MutableLiveData();
    private MutableLiveData<CharSequence> unitLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> lastReading = new MutableLiveData();
    private MutableLiveData<CharSequence> rainfallTotal = new MutableLiveData();
    private MutableLiveData<CharSequence> dailyGoal = new MutableLiveData();
    private MutableLiveData<CharSequence> titleText = new MutableLiveData();
    private MutableLiveData<CharSequence> hintText = new MutableLiveData();
    private MutableLiveData<CharSequence> cancelLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> retryLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> helpText = new MutableLiveData();
    private MutableLiveData<CharSequence> tipText = new MutableLiveData();
    private MutableLiveData<CharSequence> noticeText = new MutableLiveData();
    private MutableLiveData<CharSequence> alertText = new MutableLiveData();
    private MutableLiveData<CharSequence> sortOrder = new MutableLiveData();
    private MutableLiveData<CharSequence> filterMode = new MutableLiveData();
    private MutableLiveData<CharSequence> rainAmount = new MutableLiveData();
    private MutableLiveData<CharSequence> buttonLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> footerText = new MutableLiveData();
    private MutableLiveData<CharSequence> bodyText = new MutableLiveData();
    private MutableLiveData<CharSequence> headerText = new MutableLiveData();
    private MutableLiveData<CharSequence> dismissLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> confirmLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> backLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> dialogMessage = new MutableLiveData();
    private MutableLiveData<String> userEmail = new MutableLiveData();
    private MutableLiveData<CharSequence> emptyText = new MutableLiveData();
    private MutableLiveData<CharSequence> loadingText = new MutableLiveData();
    private MutableLiveData<CharSequence> syncStatus = new MutableLiveData();
    private MutableLiveData<CharSequence> dataSource = new MutableLiveData();
    private MutableLiveData<CharSequence> selectedDate = new MutableLiveData();
    private MutableLiveData<CharSequence> selectedTime = new MutableLiveData();
    private MutableLiveData<CharSequence> pageTitle = new MutableLiveData();
    private MutableLiveData<CharSequence> infoLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> warningText = new MutableLiveData();
    private MutableLiveData<CharSequence> errorText = new MutableLiveData();
    private MutableLiveData<String> summaryText = new MutableLiveData();
    private MutableLiveData<CharSequence> shareText = new MutableLiveData();
    private MutableLiveData<CharSequence> exportLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> reportText = new MutableLiveData();
    /**
     * A plain string rather than an observable, so changing it tells no observer.
     */
    private  String measurementType = "";
    /**
     * Holds the list reference as given; later changes to that list bypass observers.
     */
    private MutableLiveData<ArrayList> stationList = new MutableLiveData();
    private MutableLiveData<CharSequence> removeLabel = new MutableLiveData();
    private MutableLiveData<Integer> maxProgress = new MutableLiveData();
    private MutableLiveData<Integer> progressValue = new MutableLiveData();
    private MutableLiveData<CharSequence> saveLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> resetLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> sensorCount = new MutableLiveData();
    private MutableLiveData<CharSequence> sensorNameGroup = new MutableLiveData();
    
    public RecorderViewModel() {

    }

    public void setFooterText(CharSequence text) {
        // Each setter goes through the holder's postValue method; all values are replaced, never merged.
        this.footerText.postValue(text);
    }

    public void setButtonLabel(CharSequence text) {
        this.buttonLabel.postValue(text);
    }

    public LiveData<CharSequence> getFooterText() {
        return this.footerText;
    }

    public LiveData<CharSequence> getButtonLabel() {
        return this.buttonLabel;
    }

    public void setDialogMessage(CharSequence text) {
            // Carries the unit ("mm" or "in") chosen in the settings sheet to the screens that
            // observe it.
            this.dialogMessage.postValue(text);
    }

    /**
     * Only this setter skips the observable holder, so nothing is notified when the unit changes.
     */
    public void setMeasurementType(String text) {

        this.measurementType = text;
    }

    public void setStatusText(CharSequence text) {
        this.statusText.postValue(text);
    }

    public void setSubtitle(CharSequence text) {
        this.subtitle.postValue(text);
    }

    public void setHeaderText(CharSequence text) {
        this.headerText.postValue(text);
    }

    public void setBodyText(CharSequence text) {
        this.bodyText.postValue(text);
    }

    public void setProgressValue(Integer text) {
        this.progressValue.postValue(text);
    }

    public void setMaxProgress(Integer text) {
        this.maxProgress.postValue(text);
    }

    public void setErrorText(CharSequence text) {
        this.errorText.postValue(text);
    }

    public void setWarningText(CharSequence text) {
        this.warningText.postValue(text);
    }

    public void setStationList(ArrayList text) {
        this.stationList.postValue(text);
    }

    public void setTitleText(CharSequence text) {
        this.titleText.postValue(text);
    }

    public void setHintText(CharSequence text) {
        this.hintText.postValue(text);
    }

    public void setToastMessage(CharSequence text) {
        this.toastMessage.postValue(text);
    }

    public void setSummaryText(String text) {
        this.summaryText.postValue(text);
    }

    public void setUserEmail(String text) {
        this.userEmail.postValue(text);
    }

    public void setSensorCount(CharSequence text) {
        this.sensorCount.postValue(text);
    }

    public void setSensorNameGroup(CharSequence text) {
        this.sensorNameGroup.postValue(text);
    }

    /**
     * Nothing shown here ever sets this value, so observers get no data.
     */
    public LiveData<CharSequence> getInfoLabel() {
        return this.infoLabel;
    }

    /**
     * Nothing shown here ever sets this value, so observers get no data.
     */
    public LiveData<CharSequence> getRainAmount() {
        return this.rainAmount;
    }

    public LiveData<CharSequence> getSubtitle() {
        return this.subtitle;
    }

    public LiveData<CharSequence> getHeaderText() {
        return this.headerText;
    }

    public LiveData<CharSequence> getBodyText() {
        return this.bodyText;
    }

    public LiveData<Integer> getProgressValue() {
        return this.progressValue;
    }

    public LiveData<Integer> getMaxProgress() {
        return this.maxProgress;
    }

    public LiveData<CharSequence> getErrorText() {
        return this.errorText;
    }

    public LiveData<CharSequence> getWarningText() {
        return this.warningText;
    }

    public LiveData<ArrayList> getStationList() {
        return this.stationList;
    }

    public LiveData<CharSequence> getTitleText() {
        return this.titleText;
    }

    public LiveData<CharSequence> getHintText() {
        return this.hintText;
    }

    public LiveData<String> getSummaryText() {
        return this.summaryText;
    }

    /**
     * Returns "" until setMeasurementType is called.
     */
    public String getMeasurementType() {
        return this.measurementType;
    }

    public LiveData<CharSequence> getStatusText() {
        return this.statusText;
    }

    public LiveData<String> getUserEmail() {
        return this.userEmail;
    }

}
