/*
 * Service entry point for tracking marks: each createMark overload forwards its arguments
 * unchanged to the matching MarkPointImpl constructor. upLoadSceneInfo does the same for scene
 * info, which posts during construction. The service goes by the mark_point tag and also wires
 * crash reporting: injectCrashHandler builds a CrashHandler and keeps no reference to it, and
 * injectLogCollector registers a new CrashLogCollector with the task service on each call.
 */
package com.ak.torch.report;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.TkBean;
import com.ak.torch.core.services.adplaforms.base.ISceneBean;
import com.ak.torch.core.services.markpoint.MarkPoint;
import com.ak.torch.core.services.markpoint.MarkPointService;
import com.ak.torch.report.crash.CrashHandler;
import com.lucan.ajtools.annotations.AJService;

import org.json.JSONArray;

@AJService
public final class MarkPointServiceImpl implements MarkPointService {

    /**
     * A null bean yields a mark whose send does nothing.
     */
    @Override
    public final MarkPoint createMark(TkBean tkBean, int type) {
        return new MarkPointImpl(tkBean, type);
    }

    @Override
    public final MarkPoint createMark(String agSpaceId, int type, int displayType, JSONArray testIdArry, int ecpm) {
        return new MarkPointImpl(agSpaceId, type, displayType, testIdArry, ecpm);
    }

    @Override
    public final MarkPoint createMark(int requestType) {
        return new MarkPointImpl(requestType);
    }

    @Override
    public final MarkPoint upLoadSceneInfo(ISceneBean sceneBean) {
        return new MarkPointImpl(sceneBean);
    }

    @Override
    public final MarkPoint createMark(String agSpaceId, String adSpaceId, String adAppId, int plId, String reqId,
                                      int type, int displayType, JSONArray testIdArry) {
        return new MarkPointImpl(agSpaceId, adSpaceId, adAppId, plId, reqId, type, displayType, testIdArry);
    }

    @NonNull
    @Override
    public final String getTag() {
        return "mark_point";
    }

    @Override
    public final void injectCrashHandler() {
        new CrashHandler();
    }

    @Override
    public final void injectLogCollector() {
        CrashLogCollector.register();
    }
}
