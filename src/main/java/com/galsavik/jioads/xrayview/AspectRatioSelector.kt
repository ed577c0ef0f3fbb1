/*
 * Picks, from a list of "WxH" size strings, the size that best fits a requested width and height.
 * An exact string match wins outright; otherwise each entry is parsed and filterByRatio keeps
 * sizes whose width/height ratio is near the requested one, widening its tolerance as needed.
 * findClosestSum then breaks ties, or falls back to all parsed sizes, by comparing width+height
 * sums. All functions are stateless, so no call order is needed.
 */
package com.galsavik.jioads.xrayview

import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Utility

abstract class AspectRatioSelector {
    companion object {
        fun selectBestSize(
            expectedSize: Pair<Int, Int>,
            list: ArrayList<String>
        ): Pair<Int, Int>? {
            // The lookup uses the list's own "WxH" format, so expected 300x250 matches an entry
            // "300x250" and skips all ratio work.
            if (list.contains("${expectedSize.first}x${expectedSize.second}")) {
                return Pair(expectedSize.first, expectedSize.second)
            }

            val ratioVal = (expectedSize.first.toFloat().div(expectedSize.second.toFloat()))

            AdLogger.logDebug("Answer: Publisher expected ratio : $ratioVal")

            val sizeArrayList: ArrayList<Pair<Int, Int>> = arrayListOf()

            val sizeValue = ratioVal.let {
                val ratioList: ArrayList<Float> = arrayListOf()

                // A malformed entry is logged and skipped before either list is appended, so
                // ratioList[i] and sizeArrayList[i] always describe the same size, which
                // filterByRatio relies on.
                list.forEach { it ->
                    try {
                        val sizeArray = it.split("x")
                        val sizeWidth = sizeArray[0].toInt()
                        val sizeHeight = sizeArray[1].toInt()
                        val sizefloat = sizeWidth.toFloat().div(sizeHeight.toFloat())
                        ratioList.add(sizefloat)
                        sizeArrayList.add(Pair(sizeWidth, sizeHeight))
                    } catch (t: Exception) {
                        AdLogger.logError(Utility.printStacktrace(t))
                    }
                }

                val ratioFilteredList = filterByRatio(ratioList, it, sizeArrayList, 0.1f)

                AdLogger.logDebug("Answer: Ratio Filtered List: $ratioFilteredList")
                // Example: expected 300x250 (ratio 1.2) with "320x50", "300x300" and "336x280"
                // gives ratios 6.4, 1.0 and 1.2; only 336x280 falls within 0.1, so the
                // single-match branch returns it. If nothing parsed, the result is null.
                val filteredList: Pair<Int, Int>? =
                    when (ratioFilteredList.size) {
                        0 -> {
                            if (sizeArrayList.isEmpty()) null
                            else findClosestSum(sizeArrayList, expectedSize.first, expectedSize.second)
                        }

                        1 -> {
                            ratioFilteredList[0]
                        }

                        else -> {
                            findClosestSum(ratioFilteredList, expectedSize.first, expectedSize.second)
                        }
                    }

                filteredList
            }

            return sizeValue
        }

        /**
         * Logic to find the closest sum of width and height to match the product.
         */
        private fun findClosestSum(
            ratioFilteredList: ArrayList<Pair<Int, Int>>,
            first: Int,
            second: Int
        ): Pair<Int, Int>? {

            // Reads element 0, so the list must be non-empty. Ties go to the later entry because
            // comparisons use <=, and since the loop revisits element 0, result is never null.
            // Example: expected sum 550 with 320x250 (off 20) and 290x250 (off 10) gives 290x250.
            var result: Pair<Int, Int>? = null
            var closestSum = Int.MAX_VALUE
            var diff = Int.MAX_VALUE
            var pubSum = first + second
            if (pubSum > (ratioFilteredList[0].first + ratioFilteredList[0].second)) {
                diff = pubSum - (ratioFilteredList[0].first + ratioFilteredList[0].second)
            } else {
                diff = (ratioFilteredList[0].first + ratioFilteredList[0].second) - pubSum
            }
            closestSum = diff

            for (i in ratioFilteredList) {
                val sizeSum = i.first + i.second
                if (pubSum > sizeSum) {
                    val newDiff = pubSum - sizeSum
                    if (newDiff <= diff) {
                        diff = newDiff
                        if (newDiff <= closestSum) {
                            closestSum = newDiff
                            result = i
                        }
                    }
                } else {
                    val newDiff = sizeSum - pubSum
                    if (newDiff <= diff) {
                        diff = newDiff
                        closestSum = newDiff
                        result = i
                    }
                }
            }
            return result
        }

        /**
         * Selects the options from the arrayList of sizes which matches the expected ratio with some threshold value(if not then increase the value of threashold).
         */
        fun filterByRatio(
            ratioList: ArrayList<Float>,
            providedRatio: Float,
            sizeArrayList: ArrayList<Pair<Int, Int>>,
            threasholdVal: Float
        ): ArrayList<Pair<Int, Int>> {
            val selectedList: ArrayList<Pair<Int, Int>> = arrayListOf()
            // A ratio passes if it is at most threshold below providedRatio (inclusive) or less
            // than threshold above it (exclusive).
            for (i in ratioList.indices) {
                AdLogger.logDebug("Answer: Provided Ratio ${ratioList[i]}, Threadshold Value ${threasholdVal}")
                if (ratioList[i] <= providedRatio && ratioList[i] >= providedRatio - threasholdVal) {
                    selectedList.add(sizeArrayList[i])
                } else if (ratioList[i] > providedRatio && ratioList[i] < providedRatio + threasholdVal) {
                    selectedList.add(sizeArrayList[i])
                }
            }
            if (selectedList.isNotEmpty()) {
                return selectedList
            } else {

                // Each empty pass retries with threshold raised by 0.1; once a pass at 0.5 or more
                // finds nothing, an empty list is returned, so recursion always ends.
                return if (threasholdVal >= 0.5f) {
                    selectedList // return the empty list
                } else {
                    filterByRatio(
                        ratioList,
                        providedRatio,
                        sizeArrayList,
                        threasholdVal + 0.1f
                    )
                }
            }

        }
    }
}
