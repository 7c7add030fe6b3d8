/*
 * Shows the signed-in corporation's agenters in a ListView, and lets the user add one, view
 * details, delete, authorize or unauthorize, and change an agenter's password or validity period.
 * The adapter's data arrives only through RxBus. onCreate subscribes to List posts on the main
 * thread and then calls loadAgenters, which posts the fetched list. Each change request except the
 * password change uses flatMap through reloadAgenters to fetch a fresh list and posts it the same
 * way. Row action views carry their Agenter as a view tag, so click handlers read the item from
 * the clicked view rather than from a list position.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gov.valbenix.iam.rx.RxLifecycle;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.AgenterStatus;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.rpc.msg.Agenter;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxBus;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;
import gov.valbenix.iam.tacsdk.widget.InfoItemView;
import gov.valbenix.iam.tacsdk.widget.MyDialog;
import gov.valbenix.iam.tacsdk.widget.SwipeLayout;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class AgenterListFrg extends BaseFragment
    implements AdapterView.OnItemClickListener {
  /**
   * Holds one row's child views, found once when the row is inflated and kept in the row's tag, so
   * recycled rows skip the view lookups.
   */
  private static class VH {
    private ViewGroup agenter;
    private TextView tacsdkAuthorizationSwitch;
    private TextView tacsdkDelete;
    private TextView tacsdkModifyPassword;
    private TextView tacsdkModifyValidityPeroid;
    private TextView tacsdkNatureName;
    private TextView tacsdkPhoneNumber;
    private TextView tacsdkStatus;
    private TextView tacsdkUsername;
    private View parent;

    VH(View parent) {
      this.parent = parent;
      assignViews();
    }

    /**
     * Maps bind codes "0" to "3" to their drawables and returns 0 for any other string; bind must
     * not be null, because a switch on a null String throws NullPointerException.
     */
    int getBindIconRes(String bind) {
      switch (bind) {
        case "0":
          return R.drawable.ic_tacsdk_agenter_bind_0;
        case "1":
          return R.drawable.ic_tacsdk_agenter_bind_1;
        case "2":
          return R.drawable.ic_tacsdk_agenter_bind_2;
        case "3":
          return R.drawable.ic_tacsdk_agenter_bind_3;
      }

      return 0;
    }

    /**
     * Fills the row's texts and tags every action view and the row container with this agenter, so
     * that listeners attached in getView resolve the current item even after the row is recycled
     * for another position.
     */
    void update(Agenter agenter) {
      tacsdkUsername.setText(agenter.getLoginNo());
      tacsdkPhoneNumber.setText(agenter.getMobile());
      tacsdkNatureName.setText(agenter.getName());

      tacsdkDelete.setTag(agenter);
      tacsdkModifyPassword.setTag(agenter);
      tacsdkModifyValidityPeroid.setTag(agenter);
      tacsdkAuthorizationSwitch.setTag(agenter);

      this.agenter.setTag(agenter);

      AgenterStatus status = agenter.getBindStatus();
      // A null bind status shows as an empty label rather than failing.
      tacsdkStatus.setText(status == null ? "" : status.getLabel());
    }

    /**
     * Unchecked cast: T is inferred from the assignment target, so an id whose view has a
     * different type fails with ClassCastException at the assignment in assignViews.
     */
    private <T extends View> T findViewById(int id) {
      return (T) parent.findViewById(id);
    }

    private void assignViews() {
      agenter = findViewById(R.id.tacsdk_agenter);
      tacsdkUsername = findViewById(R.id.tacsdk_username);
      tacsdkPhoneNumber = findViewById(R.id.tacsdk_mobile);
      tacsdkNatureName = findViewById(R.id.tacsdk_nature_name);
      tacsdkStatus = findViewById(R.id.tacsdk_status);
      tacsdkDelete = findViewById(R.id.tacsdk_delete);
      tacsdkModifyPassword = findViewById(R.id.tacsdk_modify_password);
      tacsdkModifyValidityPeroid = findViewById(R.id.tacsdk_modify_validity_peroid);
      tacsdkAuthorizationSwitch = findViewById(R.id.tacsdk_authorizatin_switch);
    }
  }

  /**
   * Takes no arguments; everything shown comes from the network after onCreate.
   */
  public static AgenterListFrg newInstance() {
    AgenterListFrg f = new AgenterListFrg();

    return f;
  }

  private ListView listView;
  /**
   * Replaced wholesale by the RxBus subscriber in onCreate. It stays null until the first post,
   * and the adapter reports zero rows until then.
   */
  private List<Agenter> agenters;
  /**
   * Subscription to list posts, also tied to onDestroy by RxLifecycle, so the adapter stops being
   * updated once the fragment is destroyed.
   */
  private Disposable rxbus;
  private BaseAdapter adapter = new BaseAdapter() {
    @Override
    public int getCount() {
      return agenters == null ? 0 : agenters.size();
    }

    @Override
    public Object getItem(int i) {
      // No null check: the list calls this only for positions below getCount, which is 0 while
      // agenters is null.
      return agenters.get(i);
    }

    @Override
    public long getItemId(int i) {
      // Position doubles as the id, so ids are not stable across list refreshes.
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      VH vh = null;

      // A null view means a new row: inflate it and attach a fresh VH. Otherwise reuse the VH
      // stored in the recycled row's tag.
      if (null == view) {
        view = getLayoutInflater().inflate(R.layout.tacsdk_agenter_list_item, viewGroup, false);
        vh = new VH(view);
        view.setTag(vh);
      }
      else {
        vh = (VH) view.getTag();
      }

      final View parent = view;
      // The item layout's root must be a SwipeLayout, or this cast throws ClassCastException.
      final SwipeLayout sl = (SwipeLayout) parent;
      // Listeners are reattached on every call because each one captures this row's SwipeLayout.
      // quickClose hides the swiped-open actions before the dialog opens.
      vh.tacsdkDelete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          sl.quickClose();
          showDeleteAgenterConfirmDlg((Agenter) view.getTag());
        }
      });

      vh.tacsdkModifyPassword.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          sl.quickClose();
          showModifyAgenterPasswordDlg((Agenter) view.getTag());
        }
      });

      vh.tacsdkModifyValidityPeroid.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          sl.quickClose();
          showAgenterValidityDlg((Agenter) view.getTag());
        }
      });

      vh.tacsdkAuthorizationSwitch.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          sl.quickClose();
          showAuthorizeAgenterDlg((Agenter) view.getTag());
        }
      });

      // Tapping the row content opens the same details dialog as onItemClick.
      vh.agenter.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showAgenterDetailDlg((Agenter) view.getTag());
        }
      });

      vh.update(agenters.get(i));

      return view;
    }
  };

  /**
   * Fetches the list with the login token's serial number. Only non-null data is posted, so a null
   * reply leaves the current list on screen.
   */
  private void loadAgenters() {
    RxUtil.getTacSdkService()
        .corpGetAgenters(SpUtil.getLoginToken().getTokenSNO())
        .compose(RxUtil.<List<Agenter>>netTransformer(this))
        .subscribe(new MsgObserver<List<Agenter>>() {
          @Override
          protected void onData(List<Agenter> data) {
            if (data != null) {
              RxBus.post(data);
            }
          }
        });
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.tacsdk_fragment_agenter_list, container, false);
  }

  private void gotoAddNewAgenterFrg() {
    // Starts the add flow at the real-name fragment, carrying a corporation transaction of the
    // add-agenter type.
    pushFragment(NatureRealNameFrg.newInstance(Transaction.newInstance(UserType.CORPORATION, Transaction.TYPE_ADD_AGENTER)));
  }

  /**
   * Runs once the layout exists. It wires the title-bar menu to the add flow and attaches the
   * list, its empty view and the adapter.
   */
  @Override
  protected void onValueBind() {
    super.onValueBind();

    getTitlebarView().getMenu().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        gotoAddNewAgenterFrg();
      }
    });

    listView = findViewById(R.id.tacsdk_list);
    // android.R.id.empty is shown whenever the adapter has zero rows: before the first load, and
    // after the last agenter is deleted.
    listView.setEmptyView(findViewById(android.R.id.empty));
    listView.setOnItemClickListener(this);
    listView.setAdapter(adapter);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered before loadAgenters is called, so the first fetched list already has a
    // subscriber. Delivery is moved to the main thread because notifyDataSetChanged touches the
    // ListView. The raw List type means any List posted to RxBus lands in agenters unchecked.
    rxbus = RxBus.register(List.class)
        .compose(RxLifecycle.with(this).<List>bindOnDestroy())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List>() {
          @Override
          public void accept(List list) throws Exception {
            agenters = list;
            adapter.notifyDataSetChanged();
          }
        });

    loadAgenters();
  }

  /**
   * Shared second step for the change requests. validate() runs on the change's reply before
   * corpGetAgenters is issued, so an exception it throws ends the chain with an error and no
   * reload is made.
   */
  private Function<Msg<Void>, ObservableSource<Msg<List<Agenter>>>> reloadAgenters = new Function<Msg<Void>, ObservableSource<Msg<List<Agenter>>>>() {
                                                                                       @Override
                                                                                       public ObservableSource<Msg<List<Agenter>>> apply(Msg<Void> voidMsg) throws Exception {
                                                                                         voidMsg.validate();

                                                                                         return RxUtil.getTacSdkService()
                                                                                             .corpGetAgenters(SpUtil.getLoginToken().getTokenSNO());
                                                                                       }
                                                                                     };

  /**
   * Sends the new date range for the agenter identified by its login-number key, then reloads and
   * posts the list so the subscriber in onCreate redraws the rows.
   */
  private void modifyAgenterValidityPeroid(Agenter agenter, String fromDate, String toDate) {
    RxUtil.getTacSdkService()
        .corpModifyAgenterValidityPeroid(SpUtil.getLoginToken().getTokenSNO(), agenter.getLoginNoKey(), fromDate, toDate)
        .flatMap(reloadAgenters)
        .compose(RxUtil.<List<Agenter>>netTransformer(this))
        .subscribe(new MsgObserver<List<Agenter>>() {
          @Override
          protected void onData(List<Agenter> data) {
            RxBus.post(data);
          }
        });
  }

  /**
   * Builds a dialog with start and end date editors, each given a reference to the other. OK stays
   * disabled unless both editors validate.
   */
  private void showAgenterValidityDlg(Agenter agenter) {
    View view = getLayoutInflater().inflate(R.layout.tacsdk_dlg_agenter_modify_validity_peroid, null);
    final InfoItemEdit fromDate = view.findViewById(R.id.tacsdk_from_date);
    final InfoItemEdit toDate = view.findViewById(R.id.tacsdk_to_date);
    fromDate.setEndInfoItemEdit(toDate);
    toDate.setStartInfoItemEdit(fromDate);

    final MyDialog.RoundDialog dlg = new MyDialog.RoundDialog.Builder(getContext())
        .setTitle(R.string.tacsdk_agenter)
        .setView(view)
        .setNegativeButton(R.string.tacsdk_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
          }
        })
        .setPositiveButton(R.string.tacsdk_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // The dialog is dismissed right after the request is started; the request completes on
            // its own and refreshes the list through RxBus.
            modifyAgenterValidityPeroid(agenter, fromDate.getValue(), toDate.getValue());
            dialogInterface.dismiss();
          }
        }).create();
    dlg.show();

    InfoItemEdit.OnValueChangedListener valueListener = new InfoItemEdit.OnValueChangedListener() {
      @Override
      public void onValueChanged(Editable editable) {
        // Fires for edits in either editor and rechecks both, so a change to one date can enable
        // or disable OK depending on the other.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(fromDate.validate() && toDate.validate());
      }
    };
    fromDate.setOnValueChangedListener(valueListener);
    toDate.setOnValueChangedListener(valueListener);

    // Sets the enabled state once after show(); after that, only edits update it.
    dlg.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(fromDate.validate() && toDate.validate());
  }

  /**
   * Authorizes the agenter, reloads the list, posts it and dismisses the passed dialog once data
   * arrives.
   */
  private void authorizeAgenter(Agenter agenter, DialogInterface dlg) {
    RxUtil.getTacSdkService()
        .corpAuthorizeAgenter(SpUtil.getLoginToken().getTokenSNO(), agenter.getLoginNoKey())
        .flatMap(reloadAgenters)
        .compose(RxUtil.<List<Agenter>>netTransformer(this))
        .subscribe(new MsgObserver<List<Agenter>>() {
          @Override
          protected void onData(List<Agenter> data) {
            RxBus.post(data);
            dlg.dismiss();
          }
        });
  }

  /**
   * Mirror of authorizeAgenter using the unauthorize call; the reload and post steps are the same.
   */
  private void unauthorizeAgenter(Agenter agenter, DialogInterface dlg) {
    RxUtil.getTacSdkService()
        .corpUnauthorizeAgenter(SpUtil.getLoginToken().getTokenSNO(), agenter.getLoginNoKey())
        .flatMap(reloadAgenters)
        .compose(RxUtil.<List<Agenter>>netTransformer(this))
        .subscribe(new MsgObserver<List<Agenter>>() {
          @Override
          protected void onData(List<Agenter> data) {
            RxBus.post(data);
            dlg.dismiss();
          }
        });
  }

  /**
   * Chooses the action from the bind status. NO_NATURAL only shows a toast, a null status does
   * nothing, and otherwise canBind() picks both the confirmation text and whether OK authorizes or
   * unauthorizes.
   */
  private void showAuthorizeAgenterDlg(Agenter agenter) {
    final AgenterStatus status = agenter.getBindStatus();
    // Compared before the null check; this is safe because comparing with == against null is
    // simply false.
    if (AgenterStatus.NO_NATURAL == status) {
      Toast.makeText(getContext(), R.string.tacsdk_no_natural, Toast.LENGTH_SHORT).show();
      return;
    }

    if (status == null) {
      return;
    }

    String msg = status.canBind() ? getString(R.string.tacsdk_agenter_authorize_confirm, agenter.getLoginNo())
        : getString(R.string.tacsdk_agenter_unauthorize_confirm, agenter.getLoginNo());
    new MyDialog.RoundDialog.Builder(getContext())
        .setTitle(R.string.tacsdk_agenter)
        .setMessage(msg)
        .setNegativeButton(R.string.tacsdk_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
          }
        })
        .setPositiveButton(R.string.tacsdk_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // Uses the status captured when the dialog opened, so the action always matches the
            // message the user confirmed, even if the list refreshes meanwhile.
            if (status.canBind()) {
              authorizeAgenter(agenter, dialogInterface);
            }
            else {
              unauthorizeAgenter(agenter, dialogInterface);
            }

            dialogInterface.dismiss();
          }
        })
        .create()
        .show();
  }

  /**
   * Unlike the other changes there is no reload, since the list does not show anything the
   * password affects; success only dismisses the dialog.
   */
  private void resetAgenterPassword(Agenter agenter, String password, DialogInterface dlg) {
    RxUtil.getTacSdkService()
        .corpModifyAgenterPassword(SpUtil.getLoginToken().getTokenSNO(), agenter.getLoginNoKey(), password)
        .compose(RxUtil.<Void>netTransformer(this))
        .subscribe(new MsgObserver<Void>() {
          @Override
          public void onData(Void data) {
            dlg.dismiss();
          }
        });
  }

  /**
   * Single password field. OK is enabled only while password.validate() passes, rechecked on every
   * edit and once right after show().
   */
  private void showModifyAgenterPasswordDlg(Agenter agenter) {
    View view = getLayoutInflater().inflate(R.layout.tacsdk_dlg_agenter_modify_password, null);
    final InfoItemEdit password = view.findViewById(R.id.tacsdk_password);

    final MyDialog.RoundDialog dlg = new MyDialog.RoundDialog.Builder(getContext())
        .setTitle(R.string.tacsdk_agenter)
        .setView(view)
        .setNegativeButton(R.string.tacsdk_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
          }
        })
        .setPositiveButton(R.string.tacsdk_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            resetAgenterPassword(agenter, password.getValue(), dialogInterface);
            dialogInterface.dismiss();
          }
        }).create();
    dlg.show();

    password.setOnValueChangedListener(new InfoItemEdit.OnValueChangedListener() {
      @Override
      public void onValueChanged(Editable editable) {
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(password.validate());
      }
    });

    dlg.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(password.validate());
  }

  /**
   * A null reload result is posted as an empty list. The subscriber then sets agenters to an empty
   * list, getCount becomes 0 and the empty view replaces the deleted last row.
   */
  private void deleteAgenter(Agenter agenter, DialogInterface dlg) {
    RxUtil.getTacSdkService()
        .corpDeleteAgenter(SpUtil.getLoginToken().getTokenSNO(), agenter.getLoginNoKey())
        .flatMap(reloadAgenters)
        .compose(RxUtil.<List<Agenter>>netTransformer(this))
        .subscribe(new MsgObserver<List<Agenter>>() {
          @Override
          protected void onData(List<Agenter> data) {
            RxBus.post(data == null ? new ArrayList<Agenter>() : data);
            dlg.dismiss();
          }
        });
  }

  /**
   * Asks for confirmation with the agenter's login number in the message before deleting.
   */
  private void showDeleteAgenterConfirmDlg(Agenter agenter) {
    String msg = getString(R.string.tacsdk_agenter_delete_confirm, agenter.getLoginNo());
    new MyDialog.RoundDialog.Builder(getContext())
        .setTitle(R.string.tacsdk_agenter)
        .setMessage(msg)
        .setNegativeButton(R.string.tacsdk_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
          }
        })
        .setPositiveButton(R.string.tacsdk_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            deleteAgenter(agenter, dialogInterface);
            dialogInterface.dismiss();
          }
        })
        .create()
        .show();
  }

  /**
   * Read-only view of the agenter's stored fields, including certificate number and dates and the
   * validity range; it has only an OK button.
   */
  private void showAgenterDetailDlg(Agenter agenter) {
    View view = getLayoutInflater().inflate(R.layout.tacsdk_dlg_agenter_detail, null);
    InfoItemView username = view.findViewById(R.id.tacsdk_username);
    InfoItemView name = view.findViewById(R.id.tacsdk_name);
    InfoItemView idcard = view.findViewById(R.id.tacsdk_idcard);
    InfoItemView mobile = view.findViewById(R.id.tacsdk_mobile);
    InfoItemView idcardFromDate = view.findViewById(R.id.tacsdk_idcard_from_date);
    InfoItemView idcardToDate = view.findViewById(R.id.tacsdk_idcard_to_date);
    InfoItemView fromDate = view.findViewById(R.id.tacsdk_from_date);
    InfoItemView toDate = view.findViewById(R.id.tacsdk_to_date);

    username.setValue(agenter.getLoginNo());
    name.setValue(agenter.getName());
    idcard.setValue(agenter.getCert());
    mobile.setValue(agenter.getMobile());
    idcardFromDate.setValue(agenter.getCertFromDate());
    idcardToDate.setValue(agenter.getCertToDate());
    fromDate.setValue(agenter.getFromDate());
    toDate.setValue(agenter.getToDate());

    new MyDialog.RoundDialog.Builder(getContext())
        .setTitle(R.string.tacsdk_agenter_detail)
        .setView(view)
        .setPositiveButton(R.string.tacsdk_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
          }
        }).create().show();
  }

  /**
   * Reads agenters by position; rows exist only while agenters is non-null, so the list is set
   * whenever this can fire.
   */
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
    showAgenterDetailDlg(agenters.get(i));
  }
}
