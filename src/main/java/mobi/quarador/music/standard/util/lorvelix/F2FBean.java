/*
 * Holds one user entry: id, icon, nickname, account type, super-fan flag and a notzztrigger
 * string, each exposed both as a public field and through accessors. Entries sort by nickname
 * through Comparable.
 */
package mobi.quarador.music.standard.util.lorvelix;

public class F2FBean implements Comparable<F2FBean>{

    public long user_id;
    public String user_icon;
    public String notzztrigger;
    public String nick_name;
    public int account_type;
    public boolean isSuperFan;

    public long getUser_id(){
        return user_id;
    }
    public void setUser_id(long user_id){
        this.user_id = user_id;
    }

    public String getUser_icon() {
        return user_icon;
    }
    public void setUser_icon(String user_icon){
        this.user_icon = user_icon;
    }

    public String getNick_name() {
        return nick_name;
    }
    public void setNick_name(String nick_name){
        this.nick_name = nick_name;
    }

    public int getAccount_type() {
        return account_type;
    }
    public void setAccount_type(int account_type){
        this.account_type = account_type;
    }

    public boolean isSuperFan() {
        return isSuperFan;
    }
    public void setSuperFan(boolean superFan) { isSuperFan = superFan; }

    /**
     * Sets only notzztrigger; the other fields keep Java defaults of 0, null and false.
     */
    public F2FBean(String notzztrigger) {
        this.notzztrigger = notzztrigger;
    }

    public F2FBean() {
    }

    @Override
    public String toString() {
        return "F2FBean{" +
                "user_id=" + user_id +
                ", user_icon='" + user_icon + '\'' +
                ", notzztrigger='" + notzztrigger + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", account_type=" + account_type +
                ", isSuperFan=" + isSuperFan +
                '}';
    }

    /**
     * Orders by nick_name using String.compareTo, which compares UTF-16 values, so "Zed" sorts
     * before "amy" (90 < 97). If the other entry's nickname is null the result is -1, placing this
     * entry first. When the other nickname is set, this entry's nickname must be non-null.
     */
    @Override
    public int compareTo(F2FBean f2FBean) {
        if(f2FBean.getNick_name()!=null){
            return this.getNick_name().compareTo(f2FBean.getNick_name());
        }else{
            return -1;
        }
    }
}
