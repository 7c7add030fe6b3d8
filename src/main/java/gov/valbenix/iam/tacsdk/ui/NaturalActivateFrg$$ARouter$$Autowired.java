/*
 * Fills the two service fields of a NaturalActivateFrg by asking ARouter for the implementation
 * registered under each service interface. inject must run before the fragment uses either field,
 * or they stay null.
 */
package gov.valbenix.iam.tacsdk.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.ILoginService;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;

public class NaturalActivateFrg$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the target is any other type.
    NaturalActivateFrg substitute = (NaturalActivateFrg)target;
    substitute.loginService = ARouter.getInstance().navigation(ILoginService.class);
    substitute.senstimeService = ARouter.getInstance().navigation(ISenstimeService.class);
  }
}
