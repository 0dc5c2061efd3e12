/*
 * Keeps the saved frame of NavigationUtils.launchPurchaseFlow between suspensions: the member,
 * billing client, product, activity and logger in L$0 to L$4, plus label and the latest result.
 * Resuming stores the result and calls that function again with this object.
 */
package activity;

import android.app.Activity;

import app.billing.flow.NavigationUtils;
import app.billing2.GooglePlayProduct;
import app.logfile.TaggedLogger;
import app.member.Member;
import billing.BillingClient;

import continuation.Continuation2;

import coroutines.Continuation;

public final class ActivityState extends Continuation {

   public Member L$0;
   public BillingClient L$1;
   public GooglePlayProduct L$2;
   public Activity L$3;
   public TaggedLogger L$4;
   public int label;

   public Object result;

   public final BaseNavigationDestination this$0;

   public ActivityState(ActionTask task, Continuation2 completion) {
      super(completion);
      // Throws ClassCastException unless the task is a BaseNavigationDestination; invokeSuspend
      // casts it back to ActionTask.
      this.this$0 = (BaseNavigationDestination)task;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return NavigationUtils.launchPurchaseFlow((ActionTask)this.this$0, null, null, null, null, null, this);
   }
}
