package app.di;

import android.content.Context;

import com.seldanex.kangeqiu.net.ApiService;

/**
 * What the application component hands to the activity and fragment components. apiService() and
 * getApiService() both return the one ApiService of the component.
 */
public interface AppComponent {
    ApiService apiService();

    ApiService getApiService();

    Context getContext();
}
