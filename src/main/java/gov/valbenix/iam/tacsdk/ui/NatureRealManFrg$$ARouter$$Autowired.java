/*
 * Fills a NatureRealManFrg's dependencies through the ARouter instance. inject casts the target
 * and sets its senstimeService field to the ISenstimeService found by navigation. Before that, it
 * fetches a SerializationService into this injector's own field.
 */
package gov.valbenix.iam.tacsdk.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;

public class NatureRealManFrg$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        NatureRealManFrg substitute = (NatureRealManFrg)target;
        substitute.senstimeService  = ARouter.getInstance().navigation(ISenstimeService.class);
    }
}
