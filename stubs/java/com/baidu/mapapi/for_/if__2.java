// Stand-in for the Baidu map SDK's obfuscated search result holder if__2 (search facade this_): the
// native engine's result parser fills it; without the engine it stays empty.
package com.baidu.mapapi.for_;

public class if__2 {
}
