/*
 * Injector for NaturalRegisterFrg: inject casts the target to that fragment and fills its
 * loginService from ARouter's lookup of ILoginService. It also looks up the SerializationService
 * and keeps it in a field.
 */
package gov.valbenix.iam.tacsdk.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.ILoginService;

public class NaturalRegisterFrg$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NaturalRegisterFrg substitute = (NaturalRegisterFrg)target;
    // onRegisterSucc relies on loginService when UiConf gives no login intent.
    substitute.loginService = ARouter.getInstance().navigation(ILoginService.class);
  }
}
