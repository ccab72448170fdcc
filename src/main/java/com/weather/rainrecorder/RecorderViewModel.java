/*
 * Shares UI state between the screens of one activity. Each value sits in its own LiveData holder:
 * a screen writes it through a setter and watches it through a getter typed as read-only LiveData.
 * Setters use postValue, so they may be called from background threads such as DataStore
 * callbacks. The value reaches observers later on the main thread, and if several posts arrive
 * before that only the last is delivered. measurementType is the exception: a plain String read
 * and written directly, with no observers.
 */
package com.weather.rainrecorder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

public class RecorderViewModel extends ViewModel {
    /**
     * Every holder starts without a value, so observers get nothing and getValue returns null
     * until the first post.
     */
    private MutableLiveData<CharSequence> toastMessage = new MutableLiveData();
    private MutableLiveData<CharSequence> billingStatus = new MutableLiveData();
    private MutableLiveData<CharSequence> username = new MutableLiveData();
    private MutableLiveData<CharSequence> pendingAlert = new MutableLiveData();
    private MutableLiveData<CharSequence> unitLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> lastReading = new MutableLiveData();
    private MutableLiveData<CharSequence> rainfallTotal = new MutableLiveData();
    private MutableLiveData<CharSequence> dailyGoal = new MutableLiveData();
    private MutableLiveData<CharSequence> sensorName = new MutableLiveData();
    private MutableLiveData<CharSequence> hintText = new MutableLiveData();
    private MutableLiveData<CharSequence> cancelLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> retryLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> helpText = new MutableLiveData();
    private MutableLiveData<CharSequence> tipText = new MutableLiveData();
    private MutableLiveData<CharSequence> noticeText = new MutableLiveData();
    private MutableLiveData<CharSequence> alertText = new MutableLiveData();
    private MutableLiveData<CharSequence> sortOrder = new MutableLiveData();
    private MutableLiveData<CharSequence> filterMode = new MutableLiveData();
    private MutableLiveData<CharSequence> recordId = new MutableLiveData();
    private MutableLiveData<CharSequence> latestYear = new MutableLiveData();
    private MutableLiveData<CharSequence> latestMonth = new MutableLiveData();
    private MutableLiveData<CharSequence> currentYear = new MutableLiveData();
    private MutableLiveData<CharSequence> currentMonth = new MutableLiveData();
    private MutableLiveData<CharSequence> dismissLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> confirmLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> backLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> measurementUnit = new MutableLiveData();
    private MutableLiveData<String> userEmail = new MutableLiveData();
    private MutableLiveData<CharSequence> emptyText = new MutableLiveData();
    private MutableLiveData<CharSequence> loadingText = new MutableLiveData();
    private MutableLiveData<CharSequence> syncStatus = new MutableLiveData();
    private MutableLiveData<CharSequence> dataSource = new MutableLiveData();
    private MutableLiveData<CharSequence> selectedDate = new MutableLiveData();
    private MutableLiveData<CharSequence> selectedTime = new MutableLiveData();
    private MutableLiveData<CharSequence> pageTitle = new MutableLiveData();
    private MutableLiveData<CharSequence> infoLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> longitude = new MutableLiveData();
    private MutableLiveData<CharSequence> latitude = new MutableLiveData();
    private MutableLiveData<String> sourceActivity = new MutableLiveData();
    private MutableLiveData<CharSequence> shareText = new MutableLiveData();
    private MutableLiveData<CharSequence> exportLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> reportText = new MutableLiveData();
    /**
     * Starts as an empty String rather than null; callers see a change only by calling
     * getMeasurementType again, since nothing is notified.
     */
    private  String measurementType = "";
    /**
     * Raw ArrayList, so the element type is not checked; the posted list is handed to observers as
     * the same object.
     */
    private MutableLiveData<ArrayList> stationList = new MutableLiveData();
    private MutableLiveData<CharSequence> removeLabel = new MutableLiveData();
    /**
     * Integer-typed holders, unlike the text holders around them; a posted value may be null, so
     * observers should allow for that.
     */
    private MutableLiveData<Integer> dataStoreStopped = new MutableLiveData();
    private MutableLiveData<Integer> dataStoreReady = new MutableLiveData();
    private MutableLiveData<CharSequence> saveLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> resetLabel = new MutableLiveData();
    private MutableLiveData<CharSequence> sensorCount = new MutableLiveData();
    private MutableLiveData<CharSequence> sensorNameGroup = new MutableLiveData();
    
    /**
     * Keeps a no-argument constructor, which the default ViewModel factory needs to create this
     * class by reflection.
     */
    public RecorderViewModel() {

    }

    public void setLatestMonth(CharSequence text) {
        // Each setter goes through the holder's postValue method; all values are replaced, never merged.
        this.latestMonth.postValue(text);
    }

    /**
     * Year and month are separate holders, so setting both means two posts, and an observer of one
     * never hears of changes to the other.
     */
    public void setLatestYear(CharSequence text) {
        this.latestYear.postValue(text);
    }

    /**
     * Returning the holder as LiveData lets callers observe it but not post to it.
     */
    public LiveData<CharSequence> getLatestMonth() {
        return this.latestMonth;
    }

    public LiveData<CharSequence> getLatestYear() {
        return this.latestYear;
    }

    /**
     * The settings sheet calls this from a DataStore query callback with "mm" or "in"; postValue
     * makes that call valid off the main thread.
     */
    public void setMeasurementUnit(CharSequence text) {
            this.measurementUnit.postValue(text);
    }

    /**
     * Plain assignment that takes effect for the next getMeasurementType call; unlike the setters
     * around it, nothing is posted or observed.
     */
    public void setMeasurementType(String text) {

        this.measurementType = text;
    }

    public void setUsername(CharSequence text) {
        this.username.postValue(text);
    }

    public void setBillingStatus(CharSequence text) {
        this.billingStatus.postValue(text);
    }

    public void setCurrentMonth(CharSequence text) {
        this.currentMonth.postValue(text);
    }

    public void setCurrentYear(CharSequence text) {
        this.currentYear.postValue(text);
    }

    public void setDataStoreReady(Integer value) {
        this.dataStoreReady.postValue(value);
    }

    public void setDataStoreStopped(Integer value) {
        this.dataStoreStopped.postValue(value);
    }

    public void setLatitude(CharSequence text) {
        this.latitude.postValue(text);
    }

    public void setLongitude(CharSequence text) {
        this.longitude.postValue(text);
    }

    /**
     * The list is stored by reference, so changing it after posting alters what observers already
     * hold without sending a new notification.
     */
    public void setStationList(ArrayList text) {
        this.stationList.postValue(text);
    }

    public void setSensorName(CharSequence text) {
        this.sensorName.postValue(text);
    }

    public void setHintText(CharSequence text) {
        this.hintText.postValue(text);
    }

    public void setToastMessage(CharSequence text) {
        this.toastMessage.postValue(text);
    }

    /**
     * String-typed like userEmail, while most other text holders accept any CharSequence.
     */
    public void setSourceActivity(String text) {
        this.sourceActivity.postValue(text);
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

    public LiveData<CharSequence> getInfoLabel() {
        return this.infoLabel;
    }

    public LiveData<CharSequence> getRecordId() {
        return this.recordId;
    }

    public LiveData<CharSequence> getBillingStatus() {
        return this.billingStatus;
    }

    public LiveData<CharSequence> getCurrentMonth() {
        return this.currentMonth;
    }

    public LiveData<CharSequence> getCurrentYear() {
        return this.currentYear;
    }

    public LiveData<Integer> getDataStoreReady() {
        return this.dataStoreReady;
    }

    public LiveData<Integer> getDataStoreStopped() {
        return this.dataStoreStopped;
    }

    public LiveData<CharSequence> getLatitude() {
        return this.latitude;
    }

    public LiveData<CharSequence> getLongitude() {
        return this.longitude;
    }

    /**
     * Observers receive the raw list and must cast its elements themselves.
     */
    public LiveData<ArrayList> getStationList() {
        return this.stationList;
    }

    public LiveData<CharSequence> getSensorName() {
        return this.sensorName;
    }

    public LiveData<CharSequence> getHintText() {
        return this.hintText;
    }

    public LiveData<String> getSourceActivity() {
        return this.sourceActivity;
    }

    /**
     * Returns the initial empty String until setMeasurementType is first called.
     */
    public String getMeasurementType() {
        return this.measurementType;
    }

    public LiveData<CharSequence> getUsername() {
        return this.username;
    }

    public LiveData<String> getUserEmail() {
        return this.userEmail;
    }

}
