/*
 * Fills the injected fields of a NatureProfileFrg. inject casts the target and asks the ARouter
 * singleton for each service interface by its class: the hoofoo, ESSC, face-scan and CTID
 * services. It also keeps a SerializationService in its own field.
 */
package gov.valbenix.iam.tacsdk.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.ICtidService;
import gov.valbenix.iam.tacsdk.router.business.IEsscService;
import gov.valbenix.iam.tacsdk.router.business.IHoofooService;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;

public class NatureProfileFrg$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NatureProfileFrg substitute = (NatureProfileFrg)target;
    // Each service is looked up by interface class. NatureProfileFrg checks these fields for null
    // before offering the matching module.
    substitute.esscService = ARouter.getInstance().navigation(IEsscService.class);
    substitute.hoofooService = ARouter.getInstance().navigation(IHoofooService.class);
    substitute.senstimeService = ARouter.getInstance().navigation(ISenstimeService.class);
    substitute.ctidService = ARouter.getInstance().navigation(ICtidService.class);
  }
}
