/*
 * Holds a fixed placeholder string in LiveData, set once by the constructor, so observers of
 * getText receive it at once and it outlives configuration changes.
 */
package edu.alvivik.airnexus.ui.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DashboardViewModel extends ViewModel {
    // MutableLiveData is the part of MVVM
    private MutableLiveData<String> mText;

    public DashboardViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
