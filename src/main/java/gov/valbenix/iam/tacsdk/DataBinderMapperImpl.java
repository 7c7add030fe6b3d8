/*
 * Turns Android layout resource ids and view tags into data binding objects for the layouts in
 * this package. A layout resource id is looked up in INTERNAL_LAYOUT_ID_LOOKUP to get a small
 * internal number, and that number picks a case in getDataBinder, which checks the root view's tag
 * before building the matching binding class. getLayoutId goes the other way, from a tag string to
 * a resource id, through InnerLayoutIdLookup. convertBrIdToString turns a binding variable id into
 * its name through InnerBrLookup. All tables are static, filled once in static initializers and
 * only read after that.
 */
package gov.valbenix.iam.tacsdk;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import gov.valbenix.iam.tacsdk.databinding.ActivityCorpActivateAccountBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.ActivityCorpForgetPwdBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.ActivityNaturaForgetPwdBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.ActivityNatureRegisterBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.FragmentCorpActivateFirstBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.FragmentCorpActivateSecondBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.FragmentCorpActiviteThirdBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.FragmentCorpForgetPwdByFaceBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.FragmentCorpForgetPwdHomeFrgBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureForgetPwdByFaceFrgBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureForgetPwdByphoneFrgBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureForgetPwdHomeFrgBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureRegister4ElementsBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureRegisterByFaceBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureRegisterCompleteInfoBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureRegisterResultBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.RefreshListLayoutBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.TacsdkFragmentCorpForgetPwdByPhoneBindingImpl;
import gov.valbenix.iam.tacsdk.databinding.TacsdkFrgNatureRegisterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the 19 layouts listed in the tables below; any other layout id gets null from
 * getDataBinder and any other tag gets 0 from getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has
   * to mean "not one of these layouts". Each number must be unique and must match one case label
   * in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYCORPACTIVATEACCOUNT = 1;

  private static final int LAYOUT_ACTIVITYCORPFORGETPWD = 2;

  private static final int LAYOUT_ACTIVITYNATURAFORGETPWD = 3;

  private static final int LAYOUT_ACTIVITYNATUREREGISTER = 4;

  private static final int LAYOUT_FRAGMENTCORPACTIVATEFIRST = 5;

  private static final int LAYOUT_FRAGMENTCORPACTIVATESECOND = 6;

  private static final int LAYOUT_FRAGMENTCORPACTIVITETHIRD = 7;

  private static final int LAYOUT_FRAGMENTCORPFORGETPWDBYFACE = 8;

  private static final int LAYOUT_FRAGMENTCORPFORGETPWDHOMEFRG = 9;

  private static final int LAYOUT_FRAGMENTNATUREFORGETPWDBYFACEFRG = 10;

  private static final int LAYOUT_FRAGMENTNATUREFORGETPWDBYPHONEFRG = 11;

  private static final int LAYOUT_FRAGMENTNATUREFORGETPWDHOMEFRG = 12;

  private static final int LAYOUT_FRAGMENTNATUREREGISTER4ELEMENTS = 13;

  private static final int LAYOUT_FRAGMENTNATUREREGISTERBYFACE = 14;

  private static final int LAYOUT_FRAGMENTNATUREREGISTERCOMPLETEINFO = 15;

  private static final int LAYOUT_FRAGMENTNATUREREGISTERRESULT = 16;

  private static final int LAYOUT_REFRESHLISTLAYOUT = 17;

  private static final int LAYOUT_TACSDKFRAGMENTCORPFORGETPWDBYPHONE = 18;

  private static final int LAYOUT_TACSDKFRGNATUREREGISTER = 19;

  /**
   * Keyed by layout resource id, valued by the internal numbers above; the initial capacity of 19
   * equals the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Adding a layout takes four matching edits: a constant, an entry here, a switch case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup. If one is missing, that layout gets
    // null or 0, or falls through the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_corp_activate_account, LAYOUT_ACTIVITYCORPACTIVATEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_corp_forget_pwd, LAYOUT_ACTIVITYCORPFORGETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_natura_forget_pwd, LAYOUT_ACTIVITYNATURAFORGETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nature_register, LAYOUT_ACTIVITYNATUREREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_corp_activate_first, LAYOUT_FRAGMENTCORPACTIVATEFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_corp_activate_second, LAYOUT_FRAGMENTCORPACTIVATESECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_corp_activite_third, LAYOUT_FRAGMENTCORPACTIVITETHIRD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_corp_forget_pwd_by_face, LAYOUT_FRAGMENTCORPFORGETPWDBYFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_corp_forget_pwd_home_frg, LAYOUT_FRAGMENTCORPFORGETPWDHOMEFRG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nature_forget_pwd_by_face_frg, LAYOUT_FRAGMENTNATUREFORGETPWDBYFACEFRG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nature_forget_pwd_byphone_frg, LAYOUT_FRAGMENTNATUREFORGETPWDBYPHONEFRG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nature_forget_pwd_home_frg, LAYOUT_FRAGMENTNATUREFORGETPWDHOMEFRG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nature_register_4_elements, LAYOUT_FRAGMENTNATUREREGISTER4ELEMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nature_register_by_face, LAYOUT_FRAGMENTNATUREREGISTERBYFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nature_register_complete_info, LAYOUT_FRAGMENTNATUREREGISTERCOMPLETEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nature_register_result, LAYOUT_FRAGMENTNATUREREGISTERRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.refresh_list_layout, LAYOUT_REFRESHLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tacsdk_fragment_corp_forget_pwd_by_phone, LAYOUT_TACSDKFRAGMENTCORPFORGETPWDBYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tacsdk_frg_nature_register, LAYOUT_TACSDKFRGNATUREREGISTER);
  }

  /**
   * Builds the binding for one root view in two steps: the resource id picks a case, then the
   * view's tag must equal that case's exact string. Example: R.layout.refresh_list_layout maps to
   * 17, which selects LAYOUT_REFRESHLISTLAYOUT. With tag "layout/refresh_list_layout_0" it returns
   * a new RefreshListLayoutBindingImpl; with any other tag it throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table comes back as 0, the SparseIntArray default.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids not handled here skip the tag check and reach the final return null; they are not
    // treated as errors.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here with a RuntimeException, before any
      // case is chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so control reaches the final return only
      // for unknown layout ids.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCORPACTIVATEACCOUNT: {
          // equals is called on the literal, so a tag of any type can be compared without a cast.
          // A tag that is not a String never matches and ends in the exception below, with the
          // received tag shown in the message.
          if ("layout/activity_corp_activate_account_0".equals(tag)) {
            return new ActivityCorpActivateAccountBindingImpl(component, view);
          }
          // The message names the layout that was expected, which tells apart a wrong tag from a
          // wrong layout id.
          throw new IllegalArgumentException("The tag for activity_corp_activate_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCORPFORGETPWD: {
          if ("layout/activity_corp_forget_pwd_0".equals(tag)) {
            return new ActivityCorpForgetPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_corp_forget_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNATURAFORGETPWD: {
          if ("layout/activity_natura_forget_pwd_0".equals(tag)) {
            return new ActivityNaturaForgetPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_natura_forget_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNATUREREGISTER: {
          if ("layout/activity_nature_register_0".equals(tag)) {
            return new ActivityNatureRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nature_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCORPACTIVATEFIRST: {
          if ("layout/fragment_corp_activate_first_0".equals(tag)) {
            return new FragmentCorpActivateFirstBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_corp_activate_first is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCORPACTIVATESECOND: {
          if ("layout/fragment_corp_activate_second_0".equals(tag)) {
            return new FragmentCorpActivateSecondBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_corp_activate_second is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCORPACTIVITETHIRD: {
          if ("layout/fragment_corp_activite_third_0".equals(tag)) {
            return new FragmentCorpActiviteThirdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_corp_activite_third is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCORPFORGETPWDBYFACE: {
          if ("layout/fragment_corp_forget_pwd_by_face_0".equals(tag)) {
            return new FragmentCorpForgetPwdByFaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_corp_forget_pwd_by_face is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCORPFORGETPWDHOMEFRG: {
          if ("layout/fragment_corp_forget_pwd_home_frg_0".equals(tag)) {
            return new FragmentCorpForgetPwdHomeFrgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_corp_forget_pwd_home_frg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNATUREFORGETPWDBYFACEFRG: {
          if ("layout/fragment_nature_forget_pwd_by_face_frg_0".equals(tag)) {
            return new FragmentNatureForgetPwdByFaceFrgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nature_forget_pwd_by_face_frg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNATUREFORGETPWDBYPHONEFRG: {
          if ("layout/fragment_nature_forget_pwd_byphone_frg_0".equals(tag)) {
            return new FragmentNatureForgetPwdByphoneFrgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nature_forget_pwd_byphone_frg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNATUREFORGETPWDHOMEFRG: {
          if ("layout/fragment_nature_forget_pwd_home_frg_0".equals(tag)) {
            return new FragmentNatureForgetPwdHomeFrgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nature_forget_pwd_home_frg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNATUREREGISTER4ELEMENTS: {
          if ("layout/fragment_nature_register_4_elements_0".equals(tag)) {
            return new FragmentNatureRegister4ElementsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nature_register_4_elements is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNATUREREGISTERBYFACE: {
          if ("layout/fragment_nature_register_by_face_0".equals(tag)) {
            return new FragmentNatureRegisterByFaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nature_register_by_face is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNATUREREGISTERCOMPLETEINFO: {
          if ("layout/fragment_nature_register_complete_info_0".equals(tag)) {
            return new FragmentNatureRegisterCompleteInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nature_register_complete_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNATUREREGISTERRESULT: {
          if ("layout/fragment_nature_register_result_0".equals(tag)) {
            return new FragmentNatureRegisterResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nature_register_result is invalid. Received: " + tag);
        }
        case  LAYOUT_REFRESHLISTLAYOUT: {
          if ("layout/refresh_list_layout_0".equals(tag)) {
            return new RefreshListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for refresh_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TACSDKFRAGMENTCORPFORGETPWDBYPHONE: {
          if ("layout/tacsdk_fragment_corp_forget_pwd_by_phone_0".equals(tag)) {
            return new TacsdkFragmentCorpForgetPwdByPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tacsdk_fragment_corp_forget_pwd_by_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_TACSDKFRGNATUREREGISTER: {
          if ("layout/tacsdk_frg_nature_register_0".equals(tag)) {
            return new TacsdkFrgNatureRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tacsdk_frg_nature_register is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Version for layouts whose content is split over several root views. For the layouts in this
   * mapper it never builds a binding: each path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns before the lookup, so views[0] below is read only when at
    // least one element exists.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag check covers only known layout ids and only the first view; the other views in the
    // array are not looked at.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layout ids and for known ones whose first view has a tag.
    return null;
  }

  /**
   * Maps a tag string back to its layout resource id; 0 means the tag is unknown to this mapper.
   * Example: "layout/fragment_nature_register_result_0" gives
   * R.layout.fragment_nature_register_result, while "layout/fragment_nature_register_result_1"
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gets the same 0 as an unknown one, without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check has to come before unboxing; unboxing a missing Integer would throw
    // NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding variable id, or null for an id not in InnerBrLookup,
   * since SparseArray.get returns null for a missing key. Example: 2 gives "vm" and 4 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a list of exactly one further mapper, from the data binding library's base adapters
   * package; this class keeps no reference to it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so that its table is filled only when the class is first used, the
   * first time convertBrIdToString runs, and not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Ids 0 to 3 are filled; any other id reads as null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // The key is the integer id passed to convertBrIdToString and the value is the name returned
      // for it.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "vm");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Inverse of the tag strings in getDataBinder. Each key here must be the same string that
   * getDataBinder tests for that layout, so that a tag from getLayoutId and its layout id lead to
   * the same binding. Like InnerBrLookup, the map is filled only on first use, the first time
   * getLayoutId runs with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 19 matches the number of tags put below. HashMap grows on its own if more are
     * added, so the figure is only a starting size.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // Each value is the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, which links
      // the two tables through the resource id.
      sKeys.put("layout/activity_corp_activate_account_0", R.layout.activity_corp_activate_account);
      sKeys.put("layout/activity_corp_forget_pwd_0", R.layout.activity_corp_forget_pwd);
      sKeys.put("layout/activity_natura_forget_pwd_0", R.layout.activity_natura_forget_pwd);
      sKeys.put("layout/activity_nature_register_0", R.layout.activity_nature_register);
      sKeys.put("layout/fragment_corp_activate_first_0", R.layout.fragment_corp_activate_first);
      sKeys.put("layout/fragment_corp_activate_second_0", R.layout.fragment_corp_activate_second);
      sKeys.put("layout/fragment_corp_activite_third_0", R.layout.fragment_corp_activite_third);
      sKeys.put("layout/fragment_corp_forget_pwd_by_face_0", R.layout.fragment_corp_forget_pwd_by_face);
      sKeys.put("layout/fragment_corp_forget_pwd_home_frg_0", R.layout.fragment_corp_forget_pwd_home_frg);
      sKeys.put("layout/fragment_nature_forget_pwd_by_face_frg_0", R.layout.fragment_nature_forget_pwd_by_face_frg);
      sKeys.put("layout/fragment_nature_forget_pwd_byphone_frg_0", R.layout.fragment_nature_forget_pwd_byphone_frg);
      sKeys.put("layout/fragment_nature_forget_pwd_home_frg_0", R.layout.fragment_nature_forget_pwd_home_frg);
      sKeys.put("layout/fragment_nature_register_4_elements_0", R.layout.fragment_nature_register_4_elements);
      sKeys.put("layout/fragment_nature_register_by_face_0", R.layout.fragment_nature_register_by_face);
      sKeys.put("layout/fragment_nature_register_complete_info_0", R.layout.fragment_nature_register_complete_info);
      sKeys.put("layout/fragment_nature_register_result_0", R.layout.fragment_nature_register_result);
      sKeys.put("layout/refresh_list_layout_0", R.layout.refresh_list_layout);
      sKeys.put("layout/tacsdk_fragment_corp_forget_pwd_by_phone_0", R.layout.tacsdk_fragment_corp_forget_pwd_by_phone);
      sKeys.put("layout/tacsdk_frg_nature_register_0", R.layout.tacsdk_frg_nature_register);
    }
  }
}
