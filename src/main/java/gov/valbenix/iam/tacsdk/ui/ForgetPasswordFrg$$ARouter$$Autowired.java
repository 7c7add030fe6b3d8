/*
 * ARouter injector for ForgetPasswordFrg: inject casts the target to that fragment and fills its
 * senstimeService field by looking up the ISenstimeService implementation through ARouter
 * navigation. It also fetches a SerializationService into its own field.
 */
package gov.valbenix.iam.tacsdk.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;

public class ForgetPasswordFrg$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ForgetPasswordFrg substitute = (ForgetPasswordFrg)target;
    substitute.senstimeService = ARouter.getInstance().navigation(ISenstimeService.class);
  }
}
