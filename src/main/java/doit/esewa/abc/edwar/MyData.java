/*
 * Holds one scheme's fields as Strings, including the id, the image location and the two links.
 * CustomAdapter reads them to draw a card, and its click handler copies each one into an Intent
 * extra for SDetail.
 */
package doit.esewa.abc.edwar;

public class MyData {
    private String sID;
    private String sName;
    private String sDepart;
    private String sDetail;
    private String sApp;
    private String sImage;
    private String sWeblink;

    /**
     * The argument order is id, name, department, detail, app, image, weblink; since all are
     * Strings, a swapped pair still compiles and lands in the wrong field.
     */
    public MyData(String id,String Sname, String Sdepart, String Sdetail, String Sapp,String Simage,String Sweblink){
        this.sID=id;
        this.sName=Sname;
        this.sDepart=Sdepart;
        this.sDetail=Sdetail;
        this.sApp=Sapp;
        this.sImage=Simage;
        this.sWeblink=Sweblink;
    }

    /**
     * The id is forwarded to SDetail as "sID", which keeps it but does not display it.
     */
    public String getsID(){return sID;}
    public void setsID(String sID){this.sID=sID;}

    public String getsName(){return sName;}
    public void setsName(String sName){this.sName=sName;}

    public String getsDepart() {
        return sDepart;
    }
    public void setsDepart(String sDepart) {
        this.sDepart = sDepart;
    }

    public String getsDetail(){return sDetail;}
    public void setsDetail(String sDetail){this.sDetail=sDetail;}

    public String getsApp(){return sApp;}
    public void setsApp(String sApp){this.sApp=sApp;}

    public String getsImage(){return sImage;}
    public void setsImage(String sImage){this.sImage=sImage;}

    public String getsWeblink(){return sWeblink;}
    public void setsWeblink(String sWeblink){this.sWeblink=sWeblink;}
}
