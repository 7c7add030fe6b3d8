package gov.valbenix.iam.tacsdk.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.ILoginService;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;

public class ResetPasswordFrg$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResetPasswordFrg substitute = (ResetPasswordFrg)target;
    // Both services are looked up by interface type and assigned directly, so those fields must
    // not be private.
    substitute.loginService = ARouter.getInstance().navigation(ILoginService.class);
    substitute.senstimeService = ARouter.getInstance().navigation(ISenstimeService.class);
  }
}
