/*
 * Empty view model for the Home tab, adding nothing to ViewModel.
 */
package edu.alvivik.airnexus.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
