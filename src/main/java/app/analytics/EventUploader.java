/*
 * Uploads stored analytics events to a cloud endpoint one region at a time, and keeps the local
 * store and its saved encryption options in step with what was sent. upload and setEnabled post
 * work to a Handler on the EventsConsumer looper. For each region, uploadPending gets the count to
 * send, loads the stored encryption options into a shared in-memory list, and loops over batches
 * read from the EventStore. uploadChunks splits each batch into requests whose JSON is at most 1
 * MiB. Each acknowledged chunk is deleted from the store and advances a shared Counter, while a
 * failure sets that Counter to -1 and ends the loop.
 */
package app.analytics;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.webservice.params.DataCollectEventBean;
import com.jaltatia.cloud.bean.webservice.params.DataCollectRequestParams;
import com.jaltatia.libtpanalytics.bean.EncryptedContent;
import com.jaltatia.libtpanalytics.bean.EncryptedSourceParam;
import com.jaltatia.libtpanalytics.bean.EncryptionVersionOption;
import com.jaltatia.libtpanalytics.bean.EventParams;
import com.jaltatia.libtpanalytics.bean.PlaintextEventParam;
import com.jaltatia.libtpanalytics.bean.SourceParams;
import com.jaltatia.libtpanalytics.net.CloudApi;
import com.jaltatia.libtpanalytics.utils.encrypt.DefaultEncryptor;
import com.jaltatia.libtpanalytics.utils.MemoryUtils;
import com.jaltatia.libtpanalytics.utils.DeviceInfoUtils;
import com.jaltatia.libtpanalytics.utils.Logger;
import event.EncryptionOption;
import app.data.event.ReportBuilder;
import analytics.Counter;
import analytics.DeviceInfo;
import analytics.EventsConsumer;
import store.EncryptionProvider;
import store.EventStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventUploader {
  /**
   * Pending-event total at or above which uploadPending and onUploadFailed discard every stored
   * event and option instead of sending them.
   */
  private static final int MAX_EVENT_COUNT = 20000;
  /**
   * Recursion limit for uploadChunks: only depths 0 to 4 run, so one batch goes out in at most
   * five requests, and any events not sent stay in the store.
   */
  private static final int MAX_DEPTH = 5;
  private static final String SOURCE_ANDROID = "android";
  private final EventStore eventStore;
  // Set while an upload is running; cleared when the upload stream terminates.
  private volatile boolean uploading = false;
  private final CloudApi cloudApi;
  private final DeviceInfo deviceInfo;
  /**
   * HTML escaping is off, so characters such as < or = are written literally, which also changes
   * the byte size that uploadChunks measures.
   */
  private final Gson gson =
      (new GsonBuilder()).disableHtmlEscaping().create();
  /**
   * Options loaded from the store for the current run; buildSourceParams sends them, and the list
   * is cleared after each run or discard.
   */
  private final List<EncryptionOption> encryptionOptions = new ArrayList<>();
  private final EncryptionProvider encryptionProvider;
  /**
   * Tasks posted here run one at a time on the EventsConsumer looper thread, so posted uploads,
   * option saves and clears never overlap one another.
   */
  private final Handler handler;

  public EventUploader(EventStore eventStore, CloudApi cloudApi,
                       DeviceInfo deviceInfo, EncryptionProvider encryptionProvider) {
    this.handler = new Handler(EventsConsumer.INSTANCE.getLooper());
    this.deviceInfo = deviceInfo;
    this.cloudApi = cloudApi;
    this.eventStore = eventStore;
    this.encryptionProvider = encryptionProvider;
  }

  private void saveEncryptionOption() {
    if (this.encryptionProvider != null &&
        this.encryptionProvider instanceof DefaultEncryptor) {
      // Only a DefaultEncryptor with a non-null current option is saved, so the store keeps that
      // option after older ones are cleared.
      EncryptionOption encryptionOption = ((DefaultEncryptor)this.encryptionProvider).getCurrentOption();
      if (encryptionOption != null) {
        this.eventStore.insertEncryptionOption(encryptionOption);
      }
    }

  }

  /**
   * Builds one request for a batch read from the store; its request-level fields are shared by
   * every chunk that uploadChunks sends for it.
   */
  private void uploadBatch(Counter counter,
                           JsonObject sourceParams, int timezone, List<ReportBuilder> reports,
                           String uvi, String region) {
    DataCollectRequestParams params = new DataCollectRequestParams();
    params.setUvi(uvi);
    params.setSource(SOURCE_ANDROID);
    params.setSourceParams(sourceParams);
    params.setLanguage(this.deviceInfo.getLanguage());
    params.setTimeZone(timezone);
    ArrayList<DataCollectEventBean> eventBeans = new ArrayList<>();
    Iterator<ReportBuilder> iterator = reports.iterator();

    while(iterator.hasNext()) {
      ReportBuilder reportBuilder = iterator.next();
      eventBeans.add(this.toEventBean(reportBuilder));
    }

    // Chunking starts at depth 0 with nothing committed, and only the upload callbacks move the
    // counter.
    this.uploadChunks(counter, 0, 0, reports.size(), eventBeans,
        params, reports, region);
  }

  /**
   * After the backlog is dropped, the current option is saved again so that the next upload still
   * carries it.
   */
  private void discardAllEvents() {
    Logger.logWarning("events count > " + 20000);
    this.eventStore.deleteAllEvents();
    this.eventStore.clearEncryptionOptions();
    this.saveEncryptionOption();
    this.encryptionOptions.clear();
  }

  private DataCollectEventBean toEventBean(ReportBuilder reportBuilder) {
    DataCollectEventBean eventBean = new DataCollectEventBean();
    eventBean.setCurrentTime(reportBuilder.getCurrentTime());
    eventBean.setEventId(reportBuilder.getEventId());
    eventBean.setEventParams(this.gson.toJsonTree(this.buildEventParams(reportBuilder)).getAsJsonObject());
    eventBean.setUserId(reportBuilder.getUserId());
    eventBean.setPageViewId(reportBuilder.getPageViewId());
    return eventBean;
  }

  private String buildEncryptedContent() {
    EncryptedContent content = new EncryptedContent();
    content.setAppId(this.deviceInfo.getAppId());
    content.setAppVersion(this.deviceInfo.getAppVersion());
    content.setRegion(this.deviceInfo.getRegion());
    content.setNetworkType(this.deviceInfo.getNetworkType());
    content.setMobileBrand(this.deviceInfo.getMobileInfo().getBrand());
    content.setMobileModel(this.deviceInfo.getMobileInfo().getModel());
    content.setSystemVersion(this.deviceInfo.getSystemVersion());
    return this.encryptionProvider.encrypt(this.gson.toJson(content));
  }

  private List<EncryptionVersionOption> buildEncryptionOptions() {
    List<EncryptionVersionOption> options = new ArrayList<>();
    Iterator<EncryptionOption> iterator = this.encryptionOptions.iterator();

    while(iterator.hasNext()) {
      EncryptionOption e = iterator.next();
      EncryptionVersionOption option = new EncryptionVersionOption();
      option.setEncryptionVersionOptionId(e.getId());
      option.setKey(e.getKey());
      option.setKeySize(e.getKeySize());
      option.setTransformation(e.getTransformation());
      options.add(option);
    }

    return options;
  }

  private EventParams buildEventParams(ReportBuilder reportBuilder) {
    EventParams params = new EventParams();
    // Plaintext params are stored as JSON text and parsed back into their bean, so they nest in
    // the request as an object.
    PlaintextEventParam ptep = this.gson.fromJson(reportBuilder.getPlaintextParam(),
        PlaintextEventParam.class);
    String encryptedParam = reportBuilder.getEncryptedParam();
    int encryptedVersion = reportBuilder.getEncryptedVersion();
    params.setEncryptedEventParam(encryptedParam);
    params.setPlaintextEventParam(ptep);
    params.setEncryptedVersion(encryptedVersion);
    // A null or empty option id leaves the field unset.
    if (!TextUtils.isEmpty(reportBuilder.getEncryptionOptionId())) {
      params.setEncryptedVersionOptionId(reportBuilder.getEncryptionOptionId());
    }

    // Source values are only sent when they differ from the current device values.
    String downAppV = reportBuilder.getAppVersion().equals(this.deviceInfo.getAppVersion()) ?
        null : reportBuilder.getAppVersion();
    String downRegion = reportBuilder.getRegion().equals(this.deviceInfo.getRegion()) ?
        null : reportBuilder.getRegion();
    String downLang = reportBuilder.getLanguage().equals(this.deviceInfo.getLanguage()) ?
        null : reportBuilder.getLanguage();
    String downOSV = reportBuilder.getSystemVersion().equals(this.deviceInfo.getSystemVersion()) ?
        null : reportBuilder.getSystemVersion();
    EncryptedSourceParam esp = new EncryptedSourceParam();
    esp.setAppVersion(downAppV);
    esp.setLanguage(downLang);
    esp.setRegion(downRegion);
    esp.setSystemVersion(downOSV);
    boolean match = esp.isNotAllNull();
    if (match) {
      // Gson skips null fields unless serializeNulls is set, which this instance doesn't do, so
      // the encrypted JSON holds only the differing values; if only the region changed, it carries
      // just the region.
      String encryptedSourceParam = this.encryptionProvider.encrypt(this.gson.toJson(esp));
      // The encrypted source param is attached whenever its encryption produced a value.
      if (encryptedSourceParam != null) {
        params.setEncryptedSourceParam(encryptedSourceParam);
      }
    }

    return params;
  }

  /**
   * Combines the encryptor's current option id when it is non-empty, the loaded option list when
   * it has entries, the encrypted device content and the commit method.
   */
  private SourceParams buildSourceParams(String commitMethod) {
    SourceParams sp = new SourceParams();
    if (this.encryptionProvider != null &&
        this.encryptionProvider instanceof DefaultEncryptor &&
        !TextUtils.isEmpty(((DefaultEncryptor)this.encryptionProvider).getCurrentOptionId())) {
      sp.setEncryptVersionOptionId(((DefaultEncryptor)this.encryptionProvider).getCurrentOptionId());
    }

    if (!this.encryptionOptions.isEmpty()) {
      sp.setEncryptVersionOption(this.buildEncryptionOptions());
    }

    sp.setEncryptedContent(this.buildEncryptedContent());
    sp.setEncryptedVersion(2);
    sp.setLibraryVersion(4);
    sp.setCommitMethod(commitMethod);
    return sp;
  }

  /**
   * Replaces the in-memory options with those in the store; in the stream it runs before
   * uploadEvents because buildSourceParams reads this list.
   */
  private void loadEncryptionOptions(Integer eventCount) throws Exception {
    this.encryptionOptions.clear();
    List<EncryptionOption> options = this.eventStore.getEncryptionOptions();
    this.encryptionOptions.addAll(options);
  }

  private void uploadEvents(
      String commitMethod,
      String region, Integer maxCount) throws Exception {
    // A count of zero or less sends nothing and leaves the stored options as they are.
    if (maxCount > 0) {
      // Source params, timezone and uvi are computed once and reused for every batch of this
      // region.
      JsonObject sourceParams = this.gson.toJsonTree(
          this.buildSourceParams(commitMethod)).getAsJsonObject();
      int timezone = DeviceInfoUtils.getTimeZoneOffset();
      String uvi = this.deviceInfo.getUvi() != null ?
          this.deviceInfo.getUvi() : "";
      Counter readCount = new Counter(0);

      // A negative count marks a failed upload and stops the loop.
      while(readCount.getValue() < maxCount &&
          readCount.getValue() >= 0) {
        // The current counter value is passed as the read position, so each pass depends on the
        // callbacks having advanced or failed it.
        List<ReportBuilder> events =
            this.eventStore.readEvents(readCount.getValue());
        if (events.size() == 0) {
          break;
        }

        Logger.logWarning("upload:" + readCount + "---" + events.size());
        this.uploadBatch(readCount,
            sourceParams, timezone, events, uvi, region);
      }

      // Runs on every exit from the loop, whether the batches ran out, all were sent, or one
      // failed.
      this.eventStore.resetReadState();
      // Stored options are replaced by the current one only when exactly maxCount events were
      // acknowledged; after a failure the counter is -1 and they are kept for a later upload.
      if (readCount.getValue().equals(maxCount)) {
        this.eventStore.clearEncryptionOptions();
        this.saveEncryptionOption();
        Logger.logWarning("上报成功");
      }

      this.encryptionOptions.clear();
      Logger.logWarning("event count after:" + this.eventStore.getEventCount());
    }
  }

  private static void logError(Throwable throwable) throws Exception {
    throwable.printStackTrace();
  }

  /**
   * Called from doFinally, so the flag clears when the stream completes, errors or is disposed.
   */
  private void resetUploading() throws Exception {
    this.uploading = false;
  }

  private void uploadPending(String commitMethod) {
    // The total is read once, before the loop, and checked against MAX_EVENT_COUNT for every
    // region.
    long eventCount = this.eventStore.getEventCount();
    List<String> regions = this.eventStore.getRegions();
    Logger.logWarning("event count before:" + eventCount +
        "  commitMethod:" + commitMethod);

    for (String region : regions) {
      // A region is handled only while no upload is flagged, so later regions in this pass are
      // skipped while the flag stays set.
      if (!uploading) {
        uploading = true;
        // At 20000 or more pending events nothing is sent: everything is discarded and the flag is
        // cleared at once.
        if (eventCount >= MAX_EVENT_COUNT) {
          discardAllEvents();
          uploading = false;
        } else {
          EventUploader uploader = this;
          // The stream emits this region's count to send; errors are logged and then swallowed by
          // the empty error consumer.
          this.eventStore.observeEventCount(region)
              .doOnNext(maxCount ->
                  uploader.loadEncryptionOptions(maxCount))
              .doOnNext(maxCount -> uploader.uploadEvents(commitMethod, region, maxCount))
              .doOnError(EventUploader::logError)
              .doFinally(uploader::resetUploading)
              .subscribe(maxCount -> { }, throwable -> { });
        }
      }
    }

  }

  private Boolean onBatchUploaded(List<ReportBuilder> allBuilders, int chunkSize,
                                  Counter writePointer, DataCollectRequestParams params,
                                  int committedEvents, int totalEvents, int depth,
                                  List<DataCollectEventBean> eventBeans,
                                  String region, CloudResult result) throws Exception {
    // The acknowledged chunk is always the first chunkSize entries, because each recursive call
    // receives sublists that start after the previous chunk.
    List<ReportBuilder> builders = allBuilders.subList(0, chunkSize);
    this.eventStore.deleteEvents(builders);
    writePointer.add(chunkSize);
    // The same params object carries the next chunk, so its event list is cleared first.
    params.setEventList(null);
    // With 100 events and a first chunk of 25, newCommitted is 25 and the next call gets the last
    // 75 beans and builders.
    int newCommitted = committedEvents + chunkSize;
    if (newCommitted < totalEvents) {
      Logger.logWarning("递归上报");
      this.uploadChunks(writePointer, depth + 1, newCommitted, totalEvents,
          eventBeans.subList(chunkSize, eventBeans.size()),
          params, allBuilders.subList(chunkSize, allBuilders.size()), region);
    }

    return true;
  }

  private void onUploadFailed(Counter counter, Throwable throwable) throws Exception {
    // A value of -1 ends the batch loop in uploadEvents, and the backlog is discarded if it has
    // reached MAX_EVENT_COUNT.
    counter.setValue(-1);
    this.eventStore.resetReadState();
    long itemCount =
        this.eventStore.getEventCount();
    if (itemCount >= MAX_EVENT_COUNT) {
      this.discardAllEvents();
    }

    Logger.logWarning("上报失败");
  }

  /**
   * Runs when uploading is disabled and removes every pending event and stored option.
   */
  private void clearPendingEvents() {
    this.eventStore.resetReadState();
    this.eventStore.deleteAllEvents();
    this.eventStore.clearEncryptionOptions();
  }

  private void uploadChunks(Counter writePointer, int depth, int committedEvents,
                            int totalEvents, List<DataCollectEventBean> eventBeans,
                            DataCollectRequestParams params,
                            List<ReportBuilder> allBuilders, String region) {
    // Stops once the batch is fully committed or the depth limit is reached.
    if (committedEvents >= totalEvents || depth >= MAX_DEPTH) {
      return;
    }

    List<DataCollectEventBean> chunk = new ArrayList<>();
    // If each bean serializes to about 30 KB, 100 beans come to roughly 3 MB, 50 to 1.5 MB and 25
    // to 750 KB, so 25 are sent; if even one bean is too big, chunkSize reaches 0.
    int chunkSize;

    // Halve the chunk until the serialized request fits into the size limit.
    for (chunkSize = eventBeans.size(); chunkSize > 0;
         chunkSize = chunkSize / 2) {

      chunk.addAll(eventBeans.subList(0, chunkSize));
      params.setEventList(chunk);

      // The size check covers the whole request JSON, source params included, encoded in the
      // platform's default charset.
      String data = gson.toJson(params);
      final int MAX_REQUEST_BYTES = 1024 * 1024;

      if (data.getBytes().length <= MAX_REQUEST_BYTES) {
        break;
      }

      chunk.clear();
      params.setEventList(null);
    }

    // A chunkSize of 0 means no prefix fit, so no request is made.
    if (chunkSize > 0 && chunkSize <= eventBeans.size()) {
      int finalChunkSize = chunkSize;

      // A successful response goes to onBatchUploaded and a failure to onUploadFailed; the
      // subscriber ignores both outcomes.
      cloudApi.reportEvents(params, region)
          .map(res -> this.onBatchUploaded(allBuilders, finalChunkSize,
              writePointer, params, committedEvents, totalEvents, depth, eventBeans, region, res))
          .doOnError(throwable -> this.onUploadFailed(writePointer, throwable))
          .subscribe(res -> { }, throwable -> { });
    }
  }

  /**
   * Nothing happens when MemoryUtils reports no free memory; otherwise the work runs later on the
   * handler thread.
   */
  public void upload(final String commitMethod) {
    if (MemoryUtils.hasFreeMemory()) {
      EventUploader uploader = this;
      handler.post(() -> uploader.uploadPending(commitMethod));
    }

  }

  /**
   * Enabling registers this uploader with the AnalyticsManager instance and saves the current
   * option, while disabling unregisters it and clears all pending data on the handler thread.
   */
  public void setEnabled(boolean enabled) {
    if (enabled) {
      AnalyticsManager.getInstance().setUploader(this);
      EventUploader uploader = this;
      handler.post(uploader::saveEncryptionOption);
    } else {
      AnalyticsManager.getInstance().clearUploader();
      EventUploader uploader = this;
      handler.post(uploader::clearPendingEvents);
    }

  }
}
