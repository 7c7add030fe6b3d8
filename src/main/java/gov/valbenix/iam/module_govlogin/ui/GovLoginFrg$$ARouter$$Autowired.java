/*
 * Fills GovLoginFrg's @Autowired service fields by asking the ARouter singleton for ISimKeyService
 * and IVPNService providers; the fragment reads a null field as that feature being absent.
 */
package gov.valbenix.iam.module_govlogin.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.ISimKeyService;
import gov.valbenix.iam.tacsdk.router.business.IVPNService;

public class GovLoginFrg$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException unless the target is a GovLoginFrg.
    GovLoginFrg substitute = (GovLoginFrg)target;

    substitute.simKeyService = ARouter.getInstance().navigation(ISimKeyService.class);

    substitute.vpnService = ARouter.getInstance().navigation(IVPNService.class);

  }
}
