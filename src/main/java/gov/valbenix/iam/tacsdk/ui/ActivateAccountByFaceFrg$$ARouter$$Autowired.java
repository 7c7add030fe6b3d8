/*
 * Looks up an ISenstimeService through the ARouter instance and stores it in the fragment's
 * autowired senstimeService field; if that lookup yields null, getFaceData shows a toast instead
 * of starting a scan.
 */
package gov.valbenix.iam.tacsdk.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;

public class ActivateAccountByFaceFrg$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an ActivateAccountByFaceFrg, or this cast throws ClassCastException.
    ActivateAccountByFaceFrg substitute = (ActivateAccountByFaceFrg)target;
    substitute.senstimeService = ARouter.getInstance().navigation(ISenstimeService.class);
  }
}
