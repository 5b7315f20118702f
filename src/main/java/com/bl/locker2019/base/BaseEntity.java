/*
 * Generic wrapper that pairs a result payload with a status string; isSuccess treats only the
 * status "2000" as success.
 */
package com.bl.locker2019.base;

public class BaseEntity<E>{

    private E result;
    private String status;

    public BaseEntity(){

    }

    public BaseEntity(E result,String status){
        this.result = result;
        this.status = status;
    }

    public void setResult(E result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public E getResult(){
        return result;
    }

    public boolean isSuccess(){
        // Exact string match, so "2000 " is a failure; a null status throws NullPointerException,
        // since equals is called on it.
        return status.equals("2000");
    }

    public String getStatus(){
        return status;
    }

    @Override
    public String toString() {
        return "BaseEntity{" +
                "result='" + result + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
