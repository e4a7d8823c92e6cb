/*
 * Immutable pair of an event name and a count, both final and set only in the constructor, which
 * does not check name for null.
 */
package records;

import androidx.annotation.NonNull;

public final class EventRecord {
  private final String name;
  private final int count;

  public EventRecord(@NonNull String name, int count) {
    this.name = name;
    this.count = count;
  }

  public String getName() {
    return this.name;
  }

  public int getCount() {
    return this.count;
  }
}
