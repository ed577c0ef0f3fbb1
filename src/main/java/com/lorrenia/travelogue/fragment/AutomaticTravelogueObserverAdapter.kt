/*
 * Wraps a one-argument Kotlin function as a LiveData Observer that passes each changed value
 * straight to that function. Equality and hash code both come from the wrapped function, so two
 * adapters around the same function match, for example when an observer is removed.
 */
package com.lorrenia.travelogue.fragment

import androidx.lifecycle.Observer

class AutomaticTravelogueObserverAdapter constructor(private val function: kotlin.jvm.functions.Function1<Any,kotlin.Unit>): Observer<kotlin.Any> , kotlin.jvm.internal.FunctionAdapter {

     override fun equals(other: kotlin.Any?): Boolean {
         if (other is androidx.lifecycle.Observer<*>) {
             // Observers that are not FunctionAdapter instances have no function delegate to
             // compare, so they are never equal to this adapter.
             if (other !is kotlin.jvm.internal.FunctionAdapter) return false
                 return this.getFunctionDelegate() == (other as kotlin.jvm.internal.FunctionAdapter).getFunctionDelegate()
         } else return false
     }

     override fun getFunctionDelegate(): kotlin.Function<*> {
         return this.function as kotlin.Function<*>
     }

     public override fun hashCode(): Int {
         return this.getFunctionDelegate().hashCode()
     }

     public override fun onChanged(value: kotlin.Any) {
         this.function.invoke(value)
     }
 }
