/*
 * Lists the province-level regions with their display names and builds a lookup from display name
 * back to region when the companion first loads.
 */
package com.belralin.gsv2.classes.enums.sido

// 시도 구분
enum class SIDO(val viewName:String) {
    Seoul("서울특별시"),
    Incheon("인천광역시"),
    Daejeon("대전광역시"),
    Gwangju("광주광역시"),
    Daegu("대구광역시"),
    Ulsan("울산광역시"),
    Busan("부산광역시"),
    Sejong("세종특별자치시"),
    Gangwon("강원도"),
    Gyeonggi("경기도"),
    Chungbuk("충청북도"),
    Chungnam("충청남도"),
    Jeonbuk("전라북도"),
    Jeonnam("전라남도"),
    Gyeongbuk("경상북도"),
    Gyeongnam("경상남도"),
    Jeju("제주특별자치도");

    companion object {
        val nameHash=HashMap<String,SIDO>();
        init {
            for(s in SIDO.entries)
                nameHash[s.viewName]=s;
        }


        /**
         * Exact match only; any other string yields null.
         */
        fun valueOfName(name:String) = nameHash[name]
    }
}
