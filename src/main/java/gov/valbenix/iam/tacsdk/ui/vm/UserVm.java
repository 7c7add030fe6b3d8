/*
 * Extends RxViewModel with a single-shot needActiveAccount event that subclasses and their screens
 * share; nothing in this class sets it.
 */
package gov.valbenix.iam.tacsdk.ui.vm;

import android.app.Application;
import android.support.annotation.NonNull;

import gov.valbenix.iam.tacsdk.base.vm.RxViewModel;
import gov.valbenix.iam.tacsdk.utils.SingleLiveEvent;

public class UserVm extends RxViewModel {

    public SingleLiveEvent<Boolean> needActiveAccount = new SingleLiveEvent<>();

    public UserVm(@NonNull Application application) {
        super(application);
    }
}
