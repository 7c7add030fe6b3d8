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
    // The named service is looked up by path and the other by interface type. Both are assigned
    // directly, so those fields must not be private.
    substitute.loginService = (ILoginService)ARouter.getInstance().build("/tac_login/TacLoginServiceImpl").navigation();
    substitute.senstimeService = ARouter.getInstance().navigation(ISenstimeService.class);
  }
}
