/*
 * View model base with application scope that also observes a lifecycle. Its two one-shot events
 * are showLoading, which KBaseActivity turns into a progress dialog, and showToast, which
 * KBaseFragment shows as a toast.
 */
package gov.valbenix.iam.tacsdk.base.vm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleObserver;
import android.support.annotation.NonNull;

import gov.valbenix.iam.tacsdk.utils.SingleLiveEvent;

public class BaseViewModel extends AndroidViewModel implements LifecycleObserver {
    public static final String Tag = "BaseViewModel";

    public SingleLiveEvent<Boolean> showLoading = new SingleLiveEvent<>();
    public SingleLiveEvent<String> showToast = new SingleLiveEvent<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
