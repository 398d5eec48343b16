package events;

import tasks.SheetSettleTask;

public final class LoadState {
  public final boolean enabled;
  public final int count;

  /**
   * Copies settleTask.count once, so later changes to it are not seen.
   */
  public LoadState(boolean enabled, SheetSettleTask settleTask) {
    this.enabled = enabled;
    count = settleTask.count;
  }
}
