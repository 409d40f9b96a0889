/*
 * Runs one aggregated ad request: loadAds resets state and fetches a strategy, and its callback
 * stores the strategy and calls dispatchSpaces. That method groups supported, non-disliked
 * platform spaces by position, posts one DistributionTask per position on the main looper after
 * that position's start time, and arms a TimeoutTask. Each task loads its spaces serially or in
 * parallel and reports through onResult. onResult applies the strategy's finishSign (1 first
 * success, 2 best position, 3 highest cpm) to either finish now, pull later tasks forward, or keep
 * waiting. Finishing notifies the listener, then cancels pending tasks, held requesters and the
 * timeout.
 */
package com.ak.torch.strategy;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.Strategy;
import com.ak.torch.base.bean.Strategy.PlSpace;
import com.ak.torch.base.config.Event;
import com.ak.torch.base.dislike.DislikeManager;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.util.AkTimeUtils;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.base.IAdRequester;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;
import com.ak.torch.core.services.markpoint.MarkPointService;
import com.ak.torch.shell.AdSourceChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public final class DistributionStrategy<T> implements AdRequestCallback<T> {
    private TorchAdLoaderListener<T> listener;
    /**
     * Requesters collected from results so that abortWithReason can cancel them; the entry for the
     * space reported as success is removed first so it is not cancelled.
     */
    private final ConcurrentHashMap<Strategy.PlSpace, IAdRequester> requesterMap = new ConcurrentHashMap<>();
    /**
     * All accepted spaces grouped by position; the TreeMap keeps positions ascending, which is the
     * order tasks are created in.
     */
    private final TreeMap<Integer, ArrayList<Strategy.PlSpace>> spacesByPosition = new TreeMap<>();
    /**
     * Positions whose result has not arrived yet; cancelPendingTasks sends a cancel mark for each
     * space still listed here.
     */
    private final TreeMap<Integer, ArrayList<Strategy.PlSpace>> pendingSpaces = new TreeMap<>();
    /**
     * Successful results keyed by position; finishRequest and TimeoutTask check whether it is
     * empty to choose between success and failure.
     */
    private final HashMap<Integer, CpmAd<T>> resultsByPosition = new HashMap<>();
    /**
     * Per position, the largest start_time among its spaces, used as that task's delay and
     * priority in milliseconds.
     */
    private final HashMap<Integer, Integer> startTimeByPosition = new HashMap<>();
    /**
     * Tasks posted but not yet run, ordered by compareTo: smaller priority (delay) first, ties
     * broken by the first space's plSpaceId.
     */
    private final TreeSet<DistributionTask> pendingTasks = new TreeSet<>();
    /**
     * Tasks that have started; scheduleNextTask removes finished ones and only pulls a pending
     * task forward once this list is empty.
     */
    private final LinkedList<DistributionTask> runningTasks = new LinkedList<>();
    /**
     * Positions that got a task, in ascending order; under finishSign 2 its head is the best
     * position still outstanding, and a failed position is removed from it.
     */
    private final LinkedList<Integer> runningPositions = new LinkedList<>();
    /**
     * Error messages of failed spaces, each followed by a comma; finishRequest strips the last
     * comma and uses the rest as the failure message.
     */
    private StringBuilder failedPositions;
    /**
     * Counts results plus pending tasks cancelled with shouldFinish; when it equals expectedCount,
     * the number of tasks posted, finishIfAllDone ends the request.
     */
    private int finishedCount;
    private int expectedCount;
    /**
     * Position of the highest-cpm success under finishSign 3, or -1 while none has arrived.
     */
    private int firstFinishedPosition = -1;
    /**
     * Smallest successful position held under finishSign 2 while a better position was still
     * outstanding, or -1.
     */
    private int highestPriorityPosition = -1;
    /**
     * Best cpm so far; the first success always overwrites it because firstFinishedPosition is
     * still -1 then.
     */
    private int bestPrice = 0;
    private TimeoutTask timeoutTask;
    /**
     * Space reported with the held ad when the request ends on a stored result under finishSign 2
     * or 3.
     */
    private PlSpace selectedSpace;
    /**
     * Tasks and the timeout are all posted here, so their run methods execute on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by DistributionCallback before dispatchSpaces runs; the fields below it are likewise
     * filled by the callback or loadAds.
     */
    Strategy strategy;
    ReqInfo reqInfo;
    int strategyType;
    long costTime;
    private final MarkPointService markPointService = AkSystem.getService(MarkPointService.class);

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * One position's batch of spaces, run once after its delay; priority holds that delay and
     * drives the ordering in pendingTasks.
     */
    private final class DistributionTask implements Comparable, Runnable {
        public final void setPriority(int priority) {
            this.priority = priority;
        }

        private final ArrayList<PlSpace> spaces;
        private final int position;

        private int priority = 0;
        private AdLoader<T> loader;
        private DistributionStrategy owner = DistributionStrategy.this;

        private DistributionTask(ArrayList<PlSpace> spaces, int position) {
            this.spaces = spaces;
            this.position = position;
        }

        @Override
        public final int compareTo(@NonNull Object o) {
            // Example: priorities 100 and 300 give -200, so the 100 ms task sorts first; equal
            // priorities fall back to comparing the first spaces' plSpaceId values.
            DistributionTask other = (DistributionTask) o;
            if (priority - other.priority == 0) {
                return spaces.get(0).plSpaceId.compareTo(other.spaces.get(0).plSpaceId);
            }
            return priority - other.priority;
        }

        @Override
        public final void run() {
            // Locks the owner so moving the task from pending to running does not interleave with
            // the owner's synchronized methods.
            synchronized (owner) {
                AkLogUtils.debug("DistributionStrategy ： task " + position + " start running ");
                owner.pendingTasks.remove(this);//执行延时任务之后 移除pending，防止重复
                owner.runningTasks.add(this);

                // The first space's serial flag picks the loader for the whole batch; an empty
                // batch gets no loader, so this task reports no result.
                loader = spaces.size() == 0 ? null :
                        spaces.get(0).serial ? new SerialAdLoader<>(spaces, position) :
                                new StrategyParallelTask<>(spaces, position);
                if (loader != null) {
                    loader.load(owner.reqInfo, owner);
                }
            }
        }
    }

    /**
     * Posted by dispatchSpaces with the strategy's timeout and removed in abortWithReason, so it
     * does not fire after a finish that went through there.
     */
    private final class TimeoutTask implements Runnable {
        private DistributionStrategy owner = DistributionStrategy.this;

        @Override
        public final void run() {
            // A success already held (finishSign 2 or 3) ends the request with it; else it fails.
            if (owner.resultsByPosition.size() > 0) {
                owner.finishRequest(owner.selectedSpace);
            } else {
                owner.notifyFailure(owner.selectedSpace, 11040009, "time_out");
            }
            AkLogUtils.debug("DistributionStrategy ： tasks time out");
            // Loaders of tasks that already started are asked to stop after the listener has been
            // told.
            cancelRunningTasks();
        }
    }

    /**
     * Used under finishSign 1 and 2 when a position ends without finishing the request: drops its
     * running task and, when nothing else runs, starts the earliest pending task at once instead
     * of waiting out its delay.
     */
    private void scheduleNextTask(PlSpace space) {
        AkLogUtils.debug("DistributionStrategy ：aheadTaskIfFinishSignIsTimeOrPriority  .....>" + space.plSpaceId);
        removeRunningTasks(space);
        AkLogUtils.debug("DistributionStrategy ：aheadTaskIfFinishSignIsTimeOrPriority  <..... mRunningRunnableTasks.size() " + runningTasks.size());
        if (runningTasks.size() == 0 && pendingTasks.size() > 0) {//没有正在执行的task了，把还没有执行的task 执行了
            DistributionTask nextTask = pendingTasks.first();
            mainHandler.removeCallbacks(nextTask);
            pendingTasks.remove(nextTask);
            mainHandler.postAtFrontOfQueue(nextTask);//当前还没有正在执行的任务时这个task 开始执行
            AkLogUtils.debug("DistributionStrategy ：: 当前没有正在执行的任务 且还有未执行的任务，所以直接执行下个任务 : " + nextTask.position + "  ,不用等待");

            if (pendingTasks.size() > 0) {//等待的任务列表中还有Task，需要判断 这些task的优先级，将优先级提高 顺位执行
                // Remaining tasks are shifted earlier by the promoted task's delay. Example:
                // promoted priority 200, pending 500 and 203 give 300 and 3; the 500 task is
                // reposted at 300 ms, while 3 is under 5 so the 203 task keeps its original post.
                int intervalTime = nextTask.priority;
                List<DistributionTask> list = new ArrayList<>();
                Iterator<DistributionTask> it = pendingTasks.iterator();
                while (it.hasNext()) {
                    DistributionTask task = it.next();
                    int size = task.priority - intervalTime;
                    size = size < 0 ? 0 : size;
                    if (size >= 5) {//差值不小于5才提前
                        AkLogUtils.debug("DistributionStrategy ：: 任务 : " + nextTask.position + "执行时间提前");
                        mainHandler.removeCallbacks(task);
                        task.setPriority(size);
                        list.add(task);
                        mainHandler.postDelayed(task, size);
                        it.remove();
                    }
                }
                if (list.size() > 0) {//暂存到列表，避免遍历 pendingTasks 时添加
                    pendingTasks.addAll(list);
                }
            }
        }
    }

    /**
     * Asks each started task's loader to stop; the tasks stay in runningTasks.
     */
    private synchronized void cancelRunningTasks() {
        for (int i = 0; i < runningTasks.size(); i++) {
            if (runningTasks.get(i).loader != null) {
                runningTasks.get(i).loader.cancel();
            }
        }
    }

    /**
     * 立即执行所有等待中的任务
     */
    private void runAllPendingTasks() {
        AkLogUtils.debug("DistributionStrategy ：: cpm比价 可以并行，没必要串行 可以将所有没有执行的任务都执行了");
        // Each pending task is reposted to run next on the main queue; they stay in pendingTasks
        // here and each run removes itself.
        if (pendingTasks.size() > 0) {
            for (DistributionTask nextRunnableTask : pendingTasks) {
                mainHandler.removeCallbacks(nextRunnableTask);
                mainHandler.postAtFrontOfQueue(nextRunnableTask);
            }
        }
    }

    /**
     * Cancels every pending task and counts each one as finished, so finishedCount can still reach
     * expectedCount.
     */
    private synchronized void cancelAllTasks() {
        cancelPendingTasks(true, null);
    }


    /**
     * Both branches of onResult call this, so the request ends when the last scheduled task
     * reports.
     */
    private synchronized void finishIfAllDone(PlSpace space) {
        if (finishedCount == expectedCount) {
            finishRequest(space);
        }
    }

    /**
     * Entry point: records the request time used for elapsed-time marks, clears the previous
     * request's bookkeeping, then fetches the strategy asynchronously; work continues in
     * DistributionCallback.
     */
    public final synchronized void loadAds(@NonNull ReqInfo reqInfo, TorchAdLoaderListener<T> listener) {
        this.reqInfo = reqInfo;
        reqInfo.setReqTime(System.currentTimeMillis());
        this.listener = listener;
        reset();
        StrategyRequester requester = new StrategyRequester(reqInfo.getTorchAdSpaceInfo().getTorchAdSpaceId());
        requester.setDisplayType(reqInfo.getDisplayType());
        AkLogUtils.debug("DistributionStrategy ：   ------------------------> 开始拉取聚合策略:  " + reqInfo.getTorchAdSpaceInfo().getTorchAdSpaceId() + "    --------------------------->   ");
        requester.requestStrategy(new DistributionCallback(this));
    }

    //所有任务结束时调用
    private synchronized void finishRequest(PlSpace space) {
        // Reached when every task has reported or from the timeout with held results. Example:
        // failures "a," and "b," accumulate "a,b," which becomes "a,b".
        if (failedPositions.length() > 0) {
            failedPositions.deleteCharAt(failedPositions.length() - 1);
        }

        if (strategy.finishSign == 1) {//时间优先模式到此说明没有成功结果
            failWithMessage(space, failedPositions.toString());
        } else if (resultsByPosition.size() == 0) {//没有任何结果返回，失败
            failWithMessage(space, failedPositions.toString());
        } else {//有结果，返回成功
            if (strategy.finishSign == 2) {//优先返回X秒内优先级最高的
                // selectedSpace was set together with highestPriorityPosition or
                // firstFinishedPosition in onResult, so it names the space of the ad reported
                // here.
                notifySuccess(selectedSpace, resultsByPosition.get(highestPriorityPosition).ad);
            } else if (strategy.finishSign == 3) {//返回价格最高的广告
                notifySuccess(selectedSpace, resultsByPosition.get(firstFinishedPosition).ad);
            }
        }
        // Whatever the outcome, remaining pending tasks, held requesters and the timeout are
        // cancelled and the listener is dropped.
        abortWithReason("整体请求结束，取消后续AD请求,这种异常不应该出现");
    }

    /**
     * Clears per-request bookkeeping and creates a new TimeoutTask; strategy, selectedSpace and
     * requesterMap are not cleared here.
     */
    private synchronized void reset() {
        failedPositions = new StringBuilder();//失败信息累加
        timeoutTask = new TimeoutTask();
        spacesByPosition.clear();
        pendingSpaces.clear();
        resultsByPosition.clear();
        startTimeByPosition.clear();
        pendingTasks.clear();
        runningTasks.clear();
        runningPositions.clear();
        firstFinishedPosition = -1;
        highestPriorityPosition = -1;
        bestPrice = 0;
        finishedCount = 0;
        expectedCount = 0;
    }

    /**
     * Called by DistributionCallback once strategy is set. Keeps only spaces whose plId is in
     * AdSourceChecker.adSourceIds and that are not disliked, groups them by position, and
     * schedules a task for each position whose start time is below the strategy timeout.
     */
    final synchronized void dispatchSpaces() {
        ArrayList<PlSpace> spaces = null;
        if (strategy != null && strategy.spaces != null && strategy.spaces.size() != 0) {
            spaces = new ArrayList<>();
            for (int i = 0; i < strategy.spaces.size(); i++) {
                if (AdSourceChecker.adSourceIds.contains(strategy.spaces.get(i).plId)) {
                    spaces.add(strategy.spaces.get(i));
                }
            }
        }
        if (spaces == null || spaces.size() == 0) {
            AkLogUtils.debug("DistributionStrategy ：没有支持的广告平台");
            notifyFailure(null, 11040007, "没有支持的广告平台");
        } else {
            ArrayList<PlSpace> filteredSpaces = filterDislikedSpaces(spaces);

            if (filteredSpaces.size() == 0) {
                AkLogUtils.debug("DistributionStrategy ：所有平台都被dislike");
                notifyFailure(null, 11040006, "所有平台都被dislike了");
                return;
            }
            reqInfo.setTestId(strategy.testid);
            for (PlSpace space : filteredSpaces) {
                if (spacesByPosition.get(space.position) == null) {
                    spacesByPosition.put(space.position, new ArrayList<PlSpace>());
                }
                spacesByPosition.get(space.position).add(space);
                AkLogUtils.debug("DistributionStrategy ： 广告平台信息 :   adPl : " + space.plId + "  addSpace : " +
                        space.plSpaceId + " ,position: " + space.position);
                // A position's delay is the largest start_time among its spaces. Example: two
                // spaces at position 1 with start_time 0 and 300 give 300 ms.
                if (startTimeByPosition.get(space.position) == null || startTimeByPosition.get(space.position) < space.start_time) {
                    startTimeByPosition.put(space.position, space.start_time);//开始时间
                }
            }
            AkLogUtils.debug("DistributionStrategy ：   ------------------------> 策略：广告位根据优先级分配完成 <---------------------------   ");
            for (int position : spacesByPosition.keySet()) {
                final int startTime = startTimeByPosition.get(position);
                // Example: timeout 3000 and start time 3000 skips the position, since its task
                // could not start before the timeout; it gets no task and does not raise
                // expectedCount.
                if (startTime >= strategy.getTimeOut()) {
                    AkLogUtils.debug("DistributionStrategy ：  task: " + position + "  当前task start time >= time_out ,所以该task不会被执行到，会被移除，应该修改策略配置");
                    AkLogUtils.debug("DistributionStrategy ：   ------------------------> 策略：真实会执行到的task 只有: <---------------------------   ");
                    Iterator iterator = runningPositions.iterator();
                    while (iterator.hasNext()) {
                        AkLogUtils.debug("DistributionStrategy ：   |  task  position : " + iterator.next() + "                                                        |");
                    }
                    AkLogUtils.debug("DistributionStrategy ：   <-----------------------------------------------------------------------------   ");
                    continue;
                }

                runningPositions.add(position);
                ArrayList<PlSpace> spaceList = spacesByPosition.get(position);
                // The task gets its own copy of the list, so later changes to spacesByPosition do
                // not alter its batch.
                DistributionTask task = new DistributionTask((ArrayList<PlSpace>) spaceList.clone(),
                        position);
                task.setPriority(startTime);
                pendingTasks.add(task);
                // The delay equals the priority set above, keeping pendingTasks order in line with
                // run order.
                mainHandler.postDelayed(task, startTimeByPosition.get(position));
                // After the loop this equals the number of tasks posted, which finishIfAllDone
                // compares with finishedCount.
                expectedCount++;
            }
            if (runningPositions.size() == 0) {
                //以上循环后无效的task 全部被清除了，最终没有任何有效task 需要执行
                failWithMessage(null, "没有可执行广告，建议查看广告开始时间是否超过总时长");
            } else {
                mainHandler.postDelayed(timeoutTask, strategy.getTimeOut());
            }
        }
        // pendingSpaces starts with every position, including ones skipped for their start time,
        // and loses a position when its result arrives.
        pendingSpaces.putAll(spacesByPosition);
    }

    @NonNull
    private ArrayList<PlSpace> filterDislikedSpaces(ArrayList<PlSpace> spaces) {
        ArrayList<PlSpace> filteredSpaces = new ArrayList<>();
        for (int i = 0; i < spaces.size(); i++) {
            // DislikeManager is asked per platform id for this ad space; spaces of a disliked
            // platform are dropped.
            if (DislikeManager.get().isDisliked("", spaces.get(i).plId, reqInfo.getTorchAdSpaceInfo().getTorchAdSpaceId(), -1)) {
                AkLogUtils.debug("DistributionStrategy ：  pl" + spaces.get(i).plId + " had disliked");
            } else {
                filteredSpaces.add(spaces.get(i));
            }
        }
        return filteredSpaces;
    }

    /**
     * Drops the winning space's requester so abortWithReason does not cancel it, sends a success
     * mark with the time elapsed since loadAds, then hands the ad to the listener; clearing the
     * listener is left to abortWithReason.
     */
    private void notifySuccess(PlSpace space, T adObj) {
        requesterMap.remove(space);
        AkLogUtils.debug("DistributionStrategy ： Ad Load Success  spaceId :" + space.plSpaceId + " 请求结束：获取广告成功 ");
        if (markPointService != null) {
            String virtualId = reqInfo.getTorchAdSpaceInfo().getTorchAdSpaceId();
            markPointService.createMark(virtualId, space.plSpaceId, space.appkey, space.plId
                    , reqInfo.getReqId(), Event.TorchAdRequest, reqInfo.getDisplayType(),strategy == null?null:strategy.testid)
                    .addTorchRequestEvent(strategyType, costTime, 0, 0, "",
                            AkTimeUtils.getCurrentTimeMillis() - reqInfo.getReqTime())
                    .send();
        }
        if (listener != null) {
            listener.onAdLoadSuccess(adObj);
        }
    }

    private void failWithMessage(PlSpace space, String msg) {
        notifyFailure(space, 11040001, msg);
    }

    /**
     * Sends the failure mark, then tells the listener once; clearing the listener makes onResult
     * treat any later result as belonging to a finished request.
     */
    void notifyFailure(PlSpace space, int errorCode, String msg) {
        AkLogUtils.debug("DistributionStrategy ： <------------------ 聚合策略执行结束: 所有平台获取广告均失败 11_04_0001 <------------------");
        reportFailureMark(errorCode, msg, space);
        if (listener != null) {
            listener.onAdLoadFailed(errorCode, msg);
            listener = null;
        }
    }

    /**
     * Removes every started task whose position matches the given space.
     */
    private void removeRunningTasks(PlSpace space) {
        AkLogUtils.debug("DistributionStrategy ：removeRunningTask  .....");
        Iterator<DistributionTask> it = runningTasks.iterator();
        while (it.hasNext()) {
            DistributionTask task = it.next();
            AkLogUtils.debug("DistributionStrategy ：position   ..... " + task.position);
            if (task.position == space.position) {
                it.remove();
            }
        }
    }

    /**
     * Called by loaders with each space's outcome. A result arriving after the listener was
     * cleared cancels all pending tasks and is otherwise ignored.
     */
    @Override
    public final void onResult(AdResult<T> result) {
        if (listener == null) {
            AkLogUtils.debug("DistributionStrategy ： onPlRequestEnd   plSpaceId is :" + result.getSpace().plSpaceId + "  adRequestListener is null");
            cancelAllTasks();//cancelAd
            return;
        }
        PlSpace space = result.getSpace();
        CpmAd<T> spaceResult = result.getSpaceResult();
        int position = space.position;
        String errorMsg = result.getErrorMsg();
        pendingSpaces.remove(position);//结果有了没必要等待，该任务结束
        finishedCount++;//当前的广告平台 返回加1

        // Requesters are kept for every result so that a later abort can cancel them.
        if (result.getRequester() != null) {
            requesterMap.put(space, result.getRequester());
        }
        if (result.getStatus() == 1) {//本次请求成功
            switch (strategy.finishSign) {
                case 1://时间优先
                    if (result.getStatus() == 1) {//返回正常广告 请求立即完成
                        notifySuccess(space, spaceResult.ad);
                        abortWithReason("时间优先，已经成功返回广告对象，取消后续AD请求");
                        return;
                    }
                    break;
                case 2://xx毫秒内优先级最高模式
                    // Under finishSign 2 a success returns at once only when its position is the
                    // head of runningPositions; otherwise it is held if better than any earlier
                    // hold. Example: positions 1, 2, 3 running and 2 succeeds first, so it is held
                    // while 1 is still awaited.
                    if (runningPositions.peek() == null || runningPositions.peek() != position) {//当前广告位不是优先级最高的待完成广告位
                        if (highestPriorityPosition == -1 || position < highestPriorityPosition) {
                            highestPriorityPosition = position;//xx毫秒 优先级最高位置更新为当前广告的位置
                            selectedSpace = space;
                        }
                        scheduleNextTask(space);
                    } else {
                        notifySuccess(space, spaceResult.ad);
                        abortWithReason("优先级优先，已经成功返回最高优先广告对象，取消后续AD请求");
                        return;
                    }
                    break;
                case 3://cpm比价
                    if (firstFinishedPosition == -1 || this.bestPrice < spaceResult.cpm) {//尚无记录 或者 记录的价格 比当前 还低，更新此价格记录 以及 当前广告位置
                        this.bestPrice = spaceResult.cpm;
                        firstFinishedPosition = position;
                        selectedSpace = space;
                    }
                    // Under cpm comparison every position must answer, so remaining tasks skip
                    // their waiting delays.
                    runAllPendingTasks();
                    break;
            }
            // Stored for every finishSign that did not return above, for finishRequest or the
            // timeout to pick from.
            resultsByPosition.put(position, spaceResult);//缓存成功结果，结束时取用
            finishIfAllDone(space);

        } else {
            switch (strategy.finishSign) {
                case 1://时间优先
                case 2://优先级优先
                    AkLogUtils.debug("DistributionStrategy ：: 本次任务失败  position : " + position + " finishSign：" + strategy.finishSign);
                    // Under finishSign 1 and 2 a failure lets the next pending task start early.
                    scheduleNextTask(space);
                    break;
                default:
                    AkLogUtils.debug("DistributionStrategy ：: 本次任务失败  position : " + position + " finishSign：" + strategy.finishSign);
                    runAllPendingTasks();
                    break;
            }
            // The cast to Integer removes the matching element rather than the element at that
            // index.
            runningPositions.remove((Integer) position);
            failedPositions.append(errorMsg).append(",");
            finishIfAllDone(space);
        }
    }

    /**
     * Ends the request: removes pending tasks without counting them, cancels and forgets every
     * held requester, removes the timeout, and clears the listener so later results are ignored.
     */
    private void abortWithReason(String reason) {
        cancelPendingTasks(false, reason);
        if (requesterMap.size() > 0) {
            Iterator<PlSpace> iterator = requesterMap.keySet().iterator();
            while (iterator.hasNext()) {
                PlSpace key = iterator.next();
                requesterMap.get(key).cancel();
                iterator.remove();
            }
        }
        mainHandler.removeCallbacks(timeoutTask);
        listener = null;
    }

    /**
     * Removes pending tasks from the handler while leaving them in pendingTasks; cancel marks are
     * sent only while the listener is still set, so a call after notifyFailure sends none.
     */
    private synchronized void cancelPendingTasks(boolean shouldFinish, String reason) {
        AkLogUtils.debug("DistributionStrategy ：  清除任务");
        for (DistributionTask task : pendingTasks) {
            mainHandler.removeCallbacks(task);
            if (shouldFinish) {
                finishedCount++;//把任务设置完成，不用在等待
            }
        }
        if (reason == null || !reason.isEmpty()) {//原因不是空字符串时，为未完成的广告位上报取消打点
            for (ArrayList<PlSpace> list : pendingSpaces.values()) {
                for (PlSpace space : list) {
                    AkLogUtils.debug("DistributionStrategy ： pl_id: " + space.plId + "  plSpaceId " + space.plSpaceId + " cancel");
                    if (markPointService != null && listener != null) {
                        String virtualId = reqInfo.getTorchAdSpaceInfo().getTorchAdSpaceId();
                        markPointService.createMark(virtualId, space.plSpaceId, space.appkey, space.plId
                                , reqInfo.getReqId(), Event.AD_REQUEST_CANCEL, reqInfo.getDisplayType(),strategy == null?null:strategy.testid)
                                .addTorchRequestEvent(strategyType, costTime, 1, 11040010, reason,
                                        AkTimeUtils.getCurrentTimeMillis() - reqInfo.getReqTime())
                                .send();
                    }
                }
            }
        }
    }

    /**
     * With no space, the mark carries empty ids and plId -1; nothing is sent when the mark service
     * is unavailable.
     */
    private void reportFailureMark(int errorCode, String msg, PlSpace space) {
        if (markPointService == null) return;
        String plSpaceId = space == null ? "" : space.plSpaceId;
        String appkey = space != null ? space.appkey : "";
        int plId = space == null ? -1 : space.plId;
        String virtualId = reqInfo.getTorchAdSpaceInfo().getTorchAdSpaceId();
        markPointService.createMark(virtualId, plSpaceId, appkey, plId
                , reqInfo.getReqId(), Event.TorchAdRequest, reqInfo.getDisplayType(),strategy == null?null:strategy.testid)
                .addTorchRequestEvent(strategyType, costTime, 1, errorCode,
                        msg, AkTimeUtils.getCurrentTimeMillis() - reqInfo.getReqTime())
                .send();

    }
}
