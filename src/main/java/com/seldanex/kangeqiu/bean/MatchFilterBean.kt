/*
 * Describes the data of the event filter between two dates, kept as plain strings. The hot events
 * form one list, and the remaining events are split over the single-letter fields of Normal. Every
 * property is nullable with a null default. Kotlin therefore also generates a no-argument
 * constructor, and the data classes get equals, hashCode, copy and toString from their properties.
 */
package com.seldanex.kangeqiu.bean

/**
 * Events that can be filtered between startDate and endDate: the hot ones, and all others grouped
 * by initial letter.
 */
data class MatchFilterBean(
    var startDate: String? = null,
    var endDate: String? = null,
    var hot: List<MatchFilterTagBean>? = null,
    var normal: Normal? = null
) {
    /**
     * Twenty-six nullable lists named a to z, each null unless filled; callers must check each
     * list for null before use.
     */
    data class Normal(
        var a: List<MatchFilterTagBean>? = null,
        var b: List<MatchFilterTagBean>? = null,
        var c: List<MatchFilterTagBean>? = null,
        var d: List<MatchFilterTagBean>? = null,
        var e: List<MatchFilterTagBean>? = null,
        var f: List<MatchFilterTagBean>? = null,
        var g: List<MatchFilterTagBean>? = null,
        var h: List<MatchFilterTagBean>? = null,
        var i: List<MatchFilterTagBean>? = null,
        var j: List<MatchFilterTagBean>? = null,
        var k: List<MatchFilterTagBean>? = null,
        var l: List<MatchFilterTagBean>? = null,
        var m: List<MatchFilterTagBean>? = null,
        var n: List<MatchFilterTagBean>? = null,
        var o: List<MatchFilterTagBean>? = null,
        var p: List<MatchFilterTagBean>? = null,
        var q: List<MatchFilterTagBean>? = null,
        var r: List<MatchFilterTagBean>? = null,
        var s: List<MatchFilterTagBean>? = null,
        var t: List<MatchFilterTagBean>? = null,
        var u: List<MatchFilterTagBean>? = null,
        var v: List<MatchFilterTagBean>? = null,
        var w: List<MatchFilterTagBean>? = null,
        var x: List<MatchFilterTagBean>? = null,
        var y: List<MatchFilterTagBean>? = null,
        var z: List<MatchFilterTagBean>? = null
    )
}
