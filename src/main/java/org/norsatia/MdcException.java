/*
 * Checked exception with the four standard constructors, each passing its message and cause
 * unchanged to Exception.
 */
package org.norsatia;

/**
 * Generic MDC Exception.
 *
 */
public class MdcException extends Exception {

    public MdcException(){
        super();
    }
    
    public MdcException(String s){
        super(s);
    }
    
    public MdcException(String s, Throwable th){
        super(s, th);
    }
    
    public MdcException(Throwable th){
        super(th);
    }
    
}
