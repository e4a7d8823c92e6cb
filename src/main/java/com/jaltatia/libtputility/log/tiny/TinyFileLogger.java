/*
 * Sends log messages to one shared adapter that formats them and writes them to disk through a
 * handler running on its own HandlerThread. Each log call first runs shouldThrottle, which walks
 * the Timeout filters and compares the current time with the per-name times kept in lastLogTimes.
 * Only messages that are not throttled reach the printer. Filters can be added, replaced or
 * cleared at any time, and clearing them also resets those times.
 */
package com.jaltatia.libtputility.log.tiny;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging.Timeout;

import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Logger that writes logs to disk through a handler running on its own background thread.
 * Messages matching an enabled filter are throttled to at most one per filter interval.
 */
public class TinyFileLogger implements LogAdapter {

  public static final String TAG = "tiny-log";

  private List<Timeout> filters = new ArrayList<>();
  private final Map<String, Long> lastLogTimes = new HashMap<>();
  /**
   * Created once, so the context and config of the first getInstance call are used and any later
   * config is ignored.
   */
  private static volatile TinyFileLogger instance;
  private final FileLogHandler handler;
  private final FormatStrategy printer;

  private TinyFileLogger(Context context, Map<String, Pair<Boolean, String>> config) {
    // Started before getLooper is called, because the handler needs this thread's looper.
    final HandlerThread fileLogThread = new HandlerThread("AndroidTinyFileLogger");
    fileLogThread.start();
    handler = new FileLogHandler(context, fileLogThread.getLooper());
    printer = LogPrinterBuilder.forContext(context)
        .setThreadInfo(false)
        .setLogAdapter(new DiskLogStrategy(handler))
        .setConfig(config)
        .build();
  }

  public static TinyFileLogger getInstance(Context context) {
    return getInstanceWithConfig(context, Collections.emptyMap());
  }

  public static TinyFileLogger getInstanceWithConfig(Context context,
                                                      Map<String, Pair<Boolean, String>> config) {
    if (instance == null) {
      // The second null check under the lock keeps two racing threads from each building a logger
      // and its thread.
      synchronized (TinyFileLogger.class) {
        if (instance == null) {
          instance = new TinyFileLogger(context, config);
        }
      }
    }
    return instance;
  }

  /**
   * Returns true when the message matches an enabled filter whose interval has not yet
   * elapsed since that filter's last recorded time.
   */
  private boolean shouldThrottle(@NonNull String message) {
    List<Timeout> filters = this.filters;
    if (filters != null && lastLogTimes != null) {
      for (Timeout filter : filters) {
        if (!filter.isValid()) {
          continue;
        }
        String filterName = filter.getName();
        Long lastLogTimestamp = lastLogTimes.get(filterName);
        long now = System.currentTimeMillis();
        // The first time a valid filter is seen, its time is only recorded, whatever the message
        // says, and the loop moves on.
        if (lastLogTimestamp == null) {
          lastLogTimes.put(filterName, now);
        } else if (message.contains(filterName)) {
          // With a 1000 ms duration and a last time of 5000, a match at 5500 is dropped (500 ms),
          // while a match at 6001 is logged and resets the time.
          if ((now - lastLogTimestamp) > filter.getDurationMillis()) {
            lastLogTimes.put(filterName, now);
            return false;
          }
          // The first matching filter decides the result, and later filters are not checked.
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void log(int logLevel, @Nullable String tag, @NonNull String message) {
    if (shouldThrottle(message)) {
      return;
    }
    printer.log(logLevel, tag, message);
  }

  @Override
  public boolean isLoggable(int priority, @Nullable String tag) {
    // Accepts every priority and tag, so messages are dropped only by the throttle in log.
    return true;
  }

  public void addFilters(Timeout... filter) {
    if (filters == null) {
      filters = new ArrayList<>();
    }
    filters.addAll(Arrays.asList(filter));
  }

  public void addFilter(Timeout filter) {
    if (filters == null) {
      filters = new ArrayList<>();
    }
    filters.add(filter);
  }

  public Future<String> flushAsync() {
    return handler.flush();
  }

  public void clearFilters() {
    List<Timeout> filters = this.filters;
    if (filters != null) {
      filters.clear();
      lastLogTimes.clear();
    }
  }

  /**
   * Replaces the list itself but keeps lastLogTimes, so names already seen keep their old times.
   */
  public void setFilters(List<Timeout> filters) {
    this.filters = filters;
  }
}
