package events;

import tasks.SheetSettleTask;

public final class LoadState {
  public final boolean enabled;
  public final int count;

  /**
   * Copies m.count once, so later changes to it are not seen.
   */
  public LoadState(boolean enabled, SheetSettleTask m) {
    this.enabled = enabled;
    count = m.count;
  }
}
