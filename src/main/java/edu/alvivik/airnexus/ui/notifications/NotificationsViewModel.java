/*
 * Empty view model for the Notifications tab, adding nothing to ViewModel.
 */
package edu.alvivik.airnexus.ui.notifications;

import androidx.lifecycle.ViewModel;

public class NotificationsViewModel extends ViewModel {
}
