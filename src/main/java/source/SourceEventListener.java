/*
 * Six callbacks that each take a window index, a PeriodId and LoadData; four of them also take
 * LoadInfo, and one of those also takes an IOException and a canceled flag.
 */
package source;

import java.io.IOException;

public interface SourceEventListener {
   void N(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

   void i(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

   void k(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

   void m(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled);

   void n(int windowIndex, PeriodId periodId, LoadData loadData);

   void p(int windowIndex, PeriodId periodId, LoadData loadData);
}
