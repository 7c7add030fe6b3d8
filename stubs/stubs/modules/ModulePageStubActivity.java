/*
 * Stand-in for the screens of modules that are not in this tree (nia, ebl, housing fund, essc, issc, ctid, SIM
 * key): a plain stand-in page that shows which page was asked for and the extras it was given. The routed pages
 * (@Route subclasses in this package) and the providers' pages (extra "page") all come here.
 */
package stubs.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ModulePageStubActivity extends Activity {
    public static final String EXTRA_PAGE = "page";

    static void open(Context context, String page, String detail) {
        Intent intent = new Intent(context, ModulePageStubActivity.class).putExtra(EXTRA_PAGE, page).putExtra("detail", detail);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String page = getIntent().getStringExtra(EXTRA_PAGE);
        StringBuilder text = new StringBuilder(page == null ? getClass().getSimpleName() : page);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
