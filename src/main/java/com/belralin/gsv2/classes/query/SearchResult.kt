/*
 * Carries a status code and message with result data and its count; each constructor derives data
 * and size from a different input.
 */
package com.belralin.gsv2.classes.query

class SearchResult<T> {
    val code:Int
    val message:String
    val size:Int;
    val data:List<T>

    constructor(code:Int,
                message:String,
                size:Int=0,
                data:List<T> = emptyList()){
        this.code=code;
        this.message=message;
        this.size=size;
        this.data=data;
    }

    /**
     * A null list gives size 0 and empty data; otherwise size is the list's length, so three items
     * give 3.
     */
    constructor(code:Int,
                message:String,
                list:List<T>?) {
        this.code=code;
        this.message=message;
        if(list==null) {
            this.size=0;
            this.data=emptyList();
        }else {
            this.size=list.size;
            this.data=list;
        }
    }

    /**
     * One item becomes a single-element list with size 1; null gives size 0.
     */
    constructor(code:Int,
                message:String,
                data:T?){
        this.code=code
        this.message=message;
        if(data==null){
            this.size=0;
            this.data=emptyList();
        }else{
            this.size=1;
            this.data= listOf(data);
        }
    }

    /**
     * Copies the map's values into a new list, and the keys are dropped.
     */
    constructor(code:Int,
                message:String,
                data:HashMap<String,T>) {
        this.code=code
        this.message=message
        this.size=data.size;
        val buffer= mutableListOf<T>()
        val it=data.values.iterator()
        while(it.hasNext()){
            buffer.add(it.next());
        }
        this.data=buffer;
    }
}
