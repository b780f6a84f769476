/*
 * Listener for per-period events, keyed by window index and period id. x also carries an
 * exception, and L carries an int state.
 */
package drm;

import source.PeriodId;

public interface DrmEventListener {
   void L(int windowIndex, PeriodId periodId, int state);

   void d(int windowIndex, PeriodId periodId);

   void g(int windowIndex, PeriodId periodId);

   void j(int windowIndex, PeriodId periodId);

   void w(int windowIndex, PeriodId periodId);

   void x(int windowIndex, PeriodId periodId, Exception error);

   void O();
}
