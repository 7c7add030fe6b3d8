package gov.valbenix.iam.tacsdk.ui.nature.register;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The four-element registration page: its form reaches NatureRegisterVm only through the two-way text bindings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NatureRegisterBindingTest {

    @Test
    public void formTextReachesViewModelAndBackWithoutLooping() {
        // Nothing listens there: the page's own requests fail, which the binding does not care about.
        TacSdk.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/");
        FragmentActivity activity = Robolectric.buildActivity(NatureRegisterActivity.class).setup().get();
        View page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NatureRegister_4_elementsFragment) page = f.getView();
        }
        NatureRegisterVm vm = ViewModelProviders.of(activity).get(NatureRegisterVm.class);
        InfoItemEdit name = page.findViewById(R.id.tacsdk_nature_name);
        int[] edits = {0};
        name.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { edits[0]++; }
        });

        name.getText().append("张三");
        settle();
        assertEquals("张三", vm.name.get());
        // The rebind that follows the write-back (and the other pages bound to vm.name) leave the text alone.
        assertEquals(1, edits[0]);
        assertEquals(2, name.getSelectionEnd());

        vm.idNumber.set("110101199003071234");
        settle();
        assertEquals("110101199003071234", ((InfoItemEdit) page.findViewById(R.id.tacsdk_idcard_number)).getText().toString());

        // The long-term box shows the label in the end date; the view model turns exactly "长期有效" into 00000000.
        ((CheckBox) page.findViewById(R.id.tacsdk_long_period)).setChecked(true);
        settle();
        assertEquals("长期有效", vm.validateEndTime.get());
    }

    /** Rebinds run on the next frame. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
