/*
 * Turns startActivityForResult into an Observable by adding a headless fragment for each
 * subscription. The fragment starts the activity in onCreate, sends the result to that
 * subscription's emitter, then removes itself.
 */
package gov.valbenix.iam.tacsdk.utils.rx_start_activity_for_result_util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * startActivityForResult as an Observable: RESULT_OK emits the result Intent (an empty one when
 * the activity gave none) and completes; any other result ends in OnActivityResultException.
 */
public class RxCallBackUtil {
    private static final String TAG = "RxCallBackUtil";
    private static final RxCallBackUtil INSTANCE = new RxCallBackUtil();

    public static RxCallBackUtil getInstance() {
        return INSTANCE;
    }

    public Observable<Intent> startForResult(final Activity activity, final Intent intent, final int requestCode) {
        // create defers the work, so nothing starts until subscription, and each new subscription
        // starts the activity again. The fragment is added on the UI thread.
        return Observable.create(emitter -> activity.runOnUiThread(() -> {
            ResultFragment fragment = new ResultFragment();
            fragment.emitter = emitter;
            fragment.intent = intent;
            fragment.requestCode = requestCode;
            FragmentManager fm = activity.getFragmentManager();
            // Tagged by request code, so 7 gives "RxCallBackUtil7". commitAllowingStateLoss avoids
            // an exception once the activity's state has been saved.
            fm.beginTransaction().add(fragment, TAG + requestCode).commitAllowingStateLoss();
        }));
    }

    /**
     * Headless fragment that starts the activity and hands its result to the emitter.
     */
    public static class ResultFragment extends Fragment {
        ObservableEmitter<Intent> emitter;
        Intent intent;
        int requestCode;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the system recreates has no intent or emitter, so it starts nothing and
            // ignores any results.
            if (intent != null) {
                startActivityForResult(intent, requestCode);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != this.requestCode || emitter == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                // RxJava rejects a null onNext, so missing data becomes an empty Intent.
                emitter.onNext(data == null ? new Intent() : data);
                emitter.onComplete();
            } else {
                emitter.onError(new OnActivityResultException(resultCode, data));
            }
            // Removes itself on either outcome, so the headless fragments do not pile up.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
