/*
 * Runs one layer of ad-platform spaces in parallel and reports a single AdResult through the
 * callback inherited from AdLoader. requestAd reads finish_sign from the first space and, in mode
 * 3, seeds estimated cpm values. It then sends every space through SpaceRequester with this task
 * as listener, and each answer arrives at onAdSpaceRequestSuccess or onRequestFailed. Mode 1
 * reports the first success. Mode 3 weighs the best realtime cpm against the head of the sorted
 * non-realtime list, or waits until every space has answered. getResult forces a result from what
 * has arrived so far, and each result delivered from an answer or from getResult is followed by
 * finishTask, which nulls the callback so later answers are ignored, marks pending spaces as
 * cancelled and cancels the kept requesters.
 */
package com.ak.torch.strategy;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.Strategy;
import com.ak.torch.base.config.Event;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.util.AkTimeUtils;
import com.ak.torch.strategy.request.AdResultListener;
import com.ak.torch.strategy.request.SpaceRequester;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.base.IAdRequester;
import com.ak.torch.core.services.markpoint.MarkPointService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @desc: 聚合调度并发模式
 * 并发模式分2种：
 * 1、时间优先: 请求到第一个ad后，取消其余的请求，返回第一个获取的Ad
 * 2、cpm比价模式: 获取到平台返回的实时和非实时cpm，最大的实时cpm 大于等于 非实时cpm的最大值，那就取实时cpm的最大值
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class StrategyParallelTask<T> extends AdLoader<T> implements AdResultListener<T> {

    // Copied from the first space's finish_sign in requestAd: 1 selects time priority, 3 fills the
    // cpm lists for bidding, and 2 is rejected. Any other value takes the bidding branches with
    // empty lists, so a result comes only once every space has answered or getResult runs.
    private int finishSign;

    // Per space, the best-known cpm and ad. In mode 3, requestAd seeds each entry with the
    // truncated ecpm × discount estimate and a null ad, and a success overwrites it with the real
    // cpm and ad. deliverResult picks its winner only among entries with a non-null ad.
    private final HashMap<Strategy.PlSpace, CpmAd> cpmResults = new HashMap<>();

    // Spaces with nonRealtime != 0, sorted before requests go out. The head is the reference
    // value in checkAllFinished. Failures are removed from this list; successes stay in it.
    private final LinkedList<Strategy.PlSpace> nonRealtimeSpaces = new LinkedList<>();

    // Spaces with nonRealtime == 0 that have not answered yet. Every success or failure removes
    // its space, so an empty list means all of them have answered.
    private final LinkedList<Strategy.PlSpace> realtimeSpaces = new LinkedList<>();

    //实时cpm列表中eCpm最大广告对象ad
    private CpmAd maxRealtimeCpm;

    //实时cpm列表中最大广告对象ad的平台信息
    private Strategy.PlSpace maxRealtimeSpace;

    // Requesters kept from successful answers, keyed by space. Delivering code removes the
    // winner's requester from this map before finishTask runs, so cancelRequests cancels only the
    // ones not handed out.
    private final ConcurrentHashMap<Strategy.PlSpace, IAdRequester> adRequesters = new ConcurrentHashMap<>();

    // Kept for the cancel mark points built in finishTask.
    private ReqInfo reqInfo;

    // Counts answers of either kind; checkAllFinished compares it with spaces.size() to detect
    // that every space has answered.
    private int finishedCount;

    // Request start in milliseconds, used for the elapsed-time log in finishTask.
    private Long startTime;

    // Copy of spaces taken before requests go out. Each answer removes its space, and finishTask
    // sends an AD_REQUEST_CANCEL mark point for every space still in it.
    private ArrayList<Strategy.PlSpace> pendingSpaces;

    // Fetched once here; finishTask skips the mark points when it is null.
    private final MarkPointService markPointService;

    public StrategyParallelTask(@NonNull ArrayList<Strategy.PlSpace> list, int index) {
        super(list, index);
        markPointService = AkSystem.getService(MarkPointService.class);
    }

    //按预估cpm对平台进行排序
    private void sortSpaces() {
        if (nonRealtimeSpaces.size() == 0) {
            AkLogUtils.debug("StrategyParallelTask no need sortSpaces");
        } else {
            AkLogUtils.debug("StrategyParallelTask sortSpaces");

            // The comparator receives this task, and the order it yields decides which space
            // checkAllFinished uses as the non-realtime reference. Realtime spaces are never
            // sorted.
            Collections.sort(nonRealtimeSpaces, new SpaceEcpmComparator(this));
            if (AkLogUtils.DEBUG) {
                for (Strategy.PlSpace plSpace : nonRealtimeSpaces) {
                    AkLogUtils.debug("StrategyParallelTask spaceId " + plSpace.plSpaceId + " ,cpm: " + plSpace.ecpm * plSpace.discount);
                }
            }
        }
    }

    // Cancels every kept requester and removes it through the key-set iterator, leaving the map
    // empty; the ConcurrentHashMap iterator allows removal while iterating.
    private void cancelRequests() {
        if (adRequesters.size() > 0) {
            Iterator<Strategy.PlSpace> iterator = adRequesters.keySet().iterator();
            while (iterator.hasNext()) {
                Strategy.PlSpace plSpace = iterator.next();
                AkLogUtils.debug("StrategyParallelTask plId: " + plSpace.plId + "  plSpaceId " + plSpace.plSpaceId + " cancel");
                IAdRequester request = adRequesters.get(plSpace);
                request.cancel();
                iterator.remove();
            }
        }
    }

    // A null callback marks the task as finished: finishTask sets it, and both answer handlers and
    // deliverResult return early on it.
    private synchronized boolean isCanceled() {
        return callback == null;
    }

    @Override
    public final synchronized void requestAd(@NonNull ReqInfo reqInfo, @NonNull AdRequestCallback<T> adRequestCallback) {
        // Returns early when the inherited requested flag is already set, so a repeated call sends
        // nothing.
        if (requested) {
            return;
        }
        this.reqInfo = reqInfo;
        startTime = System.currentTimeMillis();
        super.requestAd(reqInfo, adRequestCallback);
        SpaceRequester spaceRequester = new SpaceRequester();
        // The whole layer runs in the mode of its first space, so spaces must not be empty here.
        finishSign = spaces.get(0).finish_sign;
        AkLogUtils.debug("StrategyParallelTask requestAd position: " + position + " ,finish_sign: " + finishSign);
        // Mode 2 is rejected with a failed result (status 0, null ad), and no platform is
        // requested. finishTask does not run on this path.
        if (finishSign == 2) {
            AkLogUtils.debug("StrategyParallelTask 层内 finish_sign 不能配置为 2");
            adRequestCallback.onResult(new AdResult<T>(0, null, "层内 finish_sign 不能配置为 2", 2, null, spaces.get(0)));
            return;
        }

        //对策略中请求平台进行分类
        if (finishSign == 3) {
            for (final Strategy.PlSpace space : spaces) {
                AkLogUtils.debug("StrategyParallelTask plId: " + space.plId + " ,spaceId: " + space.plSpaceId + " ,ro: " + space.nonRealtime + " ,zjs: " + space.ecpm + " .zk: " + space.discount);
                if (space.nonRealtime != 0) {
                    nonRealtimeSpaces.offer(space);
                } else {
                    realtimeSpaces.add(space);
                }
                // The estimate is truncated to int, e.g. ecpm 150 and discount 0.8 give 120.
                CpmAd result = new CpmAd((int) (space.ecpm * space.discount));
                cpmResults.put(space, result);
            }
        }
        // Sorting happens before any request goes out, because answers read the head of
        // nonRealtimeSpaces in checkAllFinished.
        sortSpaces();
        //未完成请求的平台列表初始值
        pendingSpaces = (ArrayList<Strategy.PlSpace>) spaces.clone();
        //开始请求
        for (Strategy.PlSpace space : spaces) {
            // Each space is sent with this task as listener. requestAd holds the task's lock, so
            // answers from other threads wait in the synchronized handlers until this loop ends.
            spaceRequester.request(space, reqInfo, this);
        }
    }

    private synchronized void finishRequest(String reason) {
        finishTask(reason);
    }

    // Passes timedOut false, so the closing reason is the all-answered one rather than the timeout
    // one.
    private synchronized void deliverFinalResult(Strategy.PlSpace space) {
        deliverResult(space, false);
    }

    @Override
    public final synchronized void onAdSpaceRequestSuccess(Strategy.PlSpace plSpace, T ad, int cpm, IAdRequester adRequester) {
        AkLogUtils.debug("StrategyParallelTask onAdSpaceRequestSuccess spaceId: " + plSpace.plSpaceId + " ,cpm: " + cpm);
        // Answers arriving after finishTask are dropped without touching any list or counter.
        if (isCanceled()) {
            AkLogUtils.debug("StrategyParallelTask this position has canceled, position : " + position);
            return;
        }
        // Removed first so finishTask does not send a cancel mark point for a space that answered.
        pendingSpaces.remove(plSpace);
        finishedCount++;
        // Only a non-null requester is kept, so a result for this space may carry a null
        // requester.
        if (adRequester != null) {
            adRequesters.put(plSpace, adRequester);
        }
        // The reported cpm is scaled by discount and truncated, e.g. 200 × 0.9 = 180.
        int newCpm = (int) (cpm * plSpace.discount);
        //时间优先
        if (finishSign == 1) {
            // Mode 1: the first success wins regardless of cpm. Removing the requester hands it to
            // the result, and finishRequest then cancels all the others.
            AdResult<T> result = new AdResult<>(1, new CpmAd(newCpm, ad), "", 1, adRequesters.remove(plSpace), plSpace);
            callback.onResult(result);
            finishRequest("时间优先，已经成功返回广告对象，取消后续AD请求");
            //cpm比价
        } else {
            // Overwrites the seeded estimate in mode 3; in any other non-1 mode this adds a new
            // entry.
            cpmResults.put(plSpace, new CpmAd(newCpm, ad));
            AkLogUtils.debug("StrategyParallelTask saveAd spaceId: " + plSpace.plSpaceId + " ,cpm: " + newCpm);
            // True only for a nonRealtime == 0 space, and only those compete for maxRealtimeCpm. A
            // tie keeps the earlier one because replacing needs a strictly greater cpm.
            if (realtimeSpaces.remove(plSpace)) {
                if (maxRealtimeCpm == null) {
                    maxRealtimeCpm = new CpmAd(newCpm, ad);
                    maxRealtimeSpace = plSpace;
                    AkLogUtils.debug("StrategyParallelTask new max spaceId: " + plSpace.plSpaceId + " ,cpm: " + maxRealtimeCpm.cpm);
                } else if (newCpm > maxRealtimeCpm.cpm) {
                    maxRealtimeCpm = new CpmAd(newCpm, ad);
                    maxRealtimeSpace = plSpace;
                    AkLogUtils.debug("StrategyParallelTask replace max spaceId: " + plSpace.plSpaceId + " ,cpm: " + maxRealtimeCpm.cpm);
                }
                AkLogUtils.debug("StrategyParallelTask current real ecpm max cpm: " + maxRealtimeCpm.cpm);
            }
            // A nonRealtime != 0 success stays in nonRealtimeSpaces, and its entry now holds the
            // real cpm and ad.
            checkAllFinished(plSpace);
        }
    }

    @Override
    public final synchronized void onRequestFailed(Strategy.PlSpace space, ReqInfo info, int code, String message) {
        AkLogUtils.debug("StrategyParallelTask onRequestFailed placeId: " + space.plSpaceId + " ,code: " + code + " ," + "msg: " + message);

        if (isCanceled()) {
            AkLogUtils.debug("StrategyParallelTask this position has canceled, position : " + position);
            return;
        }

        pendingSpaces.remove(space);
        errorMsg.append("plId:").append(info.getAdSourceInfo().getAdSourceId())
                .append(",errorCode:").append(code)
                .append(",errorMsg:").append(message).append(",");

        finishedCount++;

        // A failed space leaves both lists, so the next nonRealtimeSpaces head becomes the
        // reference.
        nonRealtimeSpaces.remove(space);
        realtimeSpaces.remove(space);
        checkAllFinished(space);
    }

    //检测所有请求是否结束
    private synchronized void checkAllFinished(Strategy.PlSpace space) {
        //1、全部请求完成
        if (finishedCount == spaces.size()) {
            AkLogUtils.debug("StrategyParallelTask handleResult all finish");
            // Every space has answered, so deliverResult picks the best successful entry and the
            // realtime against non-realtime comparison is skipped.
            deliverFinalResult(space);
            //2、实时eCpm的请求都已返回
        } else if (realtimeSpaces.size() == 0 && nonRealtimeSpaces.size() > 0) {
            // This branch needs every nonRealtime == 0 space to have answered and at least one
            // nonRealtime != 0 space to remain.
            AkLogUtils.debug("StrategyParallelTask all real time eCpm space over");
            // If every nonRealtime == 0 space failed, nothing is delivered here and the task waits
            // for the remaining answers.
            if (maxRealtimeCpm != null) {
                AkLogUtils.debug("StrategyParallelTask real time max eCpm: " + maxRealtimeCpm.cpm + " ,no real time max eCpm: " + cpmResults.get(nonRealtimeSpaces.peek()).cpm);
                // Example: a realtime success of cpm 200 with discount 0.9 gives 180. If the
                // head's seeded estimate is 150 (ecpm 150, discount 1), 180 >= 150, so the
                // realtime ad wins at once and the rest are cancelled. If the head has already
                // answered, its real cpm is compared instead.
                if (maxRealtimeCpm.cpm >= cpmResults.get(nonRealtimeSpaces.peek()).cpm) {
                    AdResult<T> result = new AdResult<>(1, maxRealtimeCpm, null, 3, adRequesters.remove(maxRealtimeSpace), maxRealtimeSpace);
                    callback.onResult(result);
                    finishRequest("cpm比价模式，所有实时cpm的都返回了，且其中最高的eCpm比预估最高cpm还高，所以其他请求可以取消");
                } else {
                    AkLogUtils.debug("StrategyParallelTask no real time eCpm ad: " + cpmResults.get(nonRealtimeSpaces.peek()).ad);
                    // While the head holds only its estimate (null ad), nothing is delivered. Its
                    // own later success calls this method again and reruns the comparison with the
                    // real cpm and ad.
                    if (cpmResults.get(nonRealtimeSpaces.peek()).ad != null) {
                        AdResult<T> result = new AdResult<>(1, cpmResults.get(nonRealtimeSpaces.peek()), null, 3, adRequesters.remove(nonRealtimeSpaces.peek()), nonRealtimeSpaces.peek());
                        callback.onResult(result);
                        finishRequest("cpm比价模式，实时eCpm最大的ad的eCpm 小于 非实时eCpm的最大值，且非实时eCpm最大值ad请求成功,取消后续AD请求");
                    }
                }
            }
        }
    }

    private synchronized void deliverResult(Strategy.PlSpace space, boolean timedOut) {
        if (isCanceled())
            return;
        // Drops the trailing comma left by the last error entry appended in onRequestFailed.
        if (errorMsg.length() > 0) {
            errorMsg.deleteCharAt(errorMsg.length() - 1);
        }
        AkLogUtils.debug("StrategyParallelTask finish sign: " + finishSign + " ,error: " + errorMsg.toString());
        // In mode 1, any success finishes the task first, so this branch runs only when no ad
        // arrived and always reports failure.
        if (finishSign == 1) {
            errorMsg.append("     position :" + space.position + "  all platform failure");
            if (callback != null) {
                AkLogUtils.debug("StrategyParallelTask call fail");
                AdResult<T> result = new AdResult<>(0, null, errorMsg.toString(), 1, adRequesters.remove(space), space);
                callback.onResult(result);
            }
        } else {
            Strategy.PlSpace max = null;
            CpmAd maxAdResult = null;
            // Picks the highest cpm among entries with a non-null ad, and seeded estimates without
            // an ad are never chosen. Replacing needs a strictly greater cpm, so equal cpms keep
            // whichever entry the HashMap iteration meets first.
            for (Strategy.PlSpace plSpace : cpmResults.keySet()) {
                CpmAd ad = cpmResults.get(plSpace);
                if (ad.ad != null && (maxAdResult == null || ad.cpm > maxAdResult.cpm)) {
                    maxAdResult = ad;
                    max = plSpace;
                }
            }
            AkLogUtils.debug("StrategyParallelTask finish maxAd: " + maxAdResult);
            if (maxAdResult != null) {
                AkLogUtils.debug("StrategyParallelTask call success");
                AdResult<T> result = new AdResult<>(1, maxAdResult, "", 3, adRequesters.remove(max), max);
                callback.onResult(result);
            } else {
                // No entry has an ad, so the failure is reported against the passed space.
                errorMsg.append(" " + "others platforms time out");
                AkLogUtils.debug("StrategyParallelTask call fail");
                AdResult<T> result = new AdResult<>(0, null, errorMsg.toString(), 3, adRequesters.remove(space), space);
                callback.onResult(result);
            }
        }

        // timedOut is true only when called from getResult.
        if (timedOut)
            finishRequest("由于超过了策略配置的广告请求总时长，所有还没返回的广告对象都被认为不符合本次网络请求的");
        else
            finishRequest("整体请求结束，取消后续AD请求,这种异常不应该出现");
    }

    private synchronized void finishTask(String from) {
        AkLogUtils.debug("StrategyParallelTask    task  position is :" + position + ",  本次任务请求耗时： " + (System.currentTimeMillis() - startTime) + " ms");
        // A null callback makes isCanceled true, and clearing spaces makes getResult do nothing,
        // so no second result can follow.
        callback = null;
        spaces.clear();

        if (pendingSpaces != null) {
            // Each space still pending gets an AD_REQUEST_CANCEL mark point carrying the reason
            // string and the time elapsed since reqInfo's request time.
            for (Strategy.PlSpace space : pendingSpaces) {
                AkLogUtils.debug("StrategyParallelTask    " + from + " " + space.plSpaceId);
                MarkPointService markPointService = this.markPointService;
                if (markPointService == null) {
                    AkLogUtils.debug("StrategyParallelTask  获取打点服务失败 ");
                } else {
                    markPointService.createMark(reqInfo.getTorchAdSpaceInfo().getTorchAdSpaceId(), space.plSpaceId, space.appkey, space.plId,
                            reqInfo.getReqId(), Event.AD_REQUEST_CANCEL, reqInfo.getDisplayType(), reqInfo.getTestIdArray())
                            .addRequestEvent(2, reqInfo.getAdNum(100), 0, 1,
                                    11040011, from, AkTimeUtils.getCurrentTimeMillis() - reqInfo.getReqTime(), reqInfo.getLoaderId())
                            .send();
                }
            }
            pendingSpaces.clear();
        }

        // Runs last; the delivering code has already removed the winner's requester from the map,
        // so only the others are cancelled.
        cancelRequests();
    }


    @Override
    public final synchronized void getResult() {
        AkLogUtils.debug("StrategyParallelTask getResult has cancel " + (callback == null));
        // spaces is empty after finishTask, so this delivers only while the task is unfinished,
        // using whatever has arrived, with timedOut true. The first space is used only as the
        // fallback when reporting failure.
        if (spaces.size() > 0) {
            deliverResult(spaces.get(0), true);
        }
    }

}
