/*
 * Fills a Home_Child_Fragment's params field from its arguments bundle under the key "params".
 * inject receives the fragment as an untyped target and casts it, after first fetching ARouter's
 * serialization service.
 */
package com.quaberio.mengmi.ui.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Home_Child_Fragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Home_Child_Fragment substitute = (Home_Child_Fragment)target;
    substitute.params = substitute.getArguments().getString("params");
  }
}
