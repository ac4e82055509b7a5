/*
 * Holds one user's profile, account and author-application data as plain mutable fields. Each
 * field is read and written only through its own getter and setter pair, with no checks or
 * conversion. Nothing is computed or validated here, so an unset int reads as 0 and an unset
 * String reads as null, and callers must tell these defaults from real values themselves. The
 * accessor names keep the underscored field names, for example getAudit_status for audit_status.
 */
package com.book.whalecloud.ui.mine.model;

public class UserModel {

    private int id;
    private String nickname;
    /**
     * Kept as a raw int code; no range or meaning is enforced by this class.
     */
    private int sex;
    private String avatar;
    private String phone;
    private String email;
    /**
     * status and audit_status are raw int codes that are stored exactly as set.
     */
    private int status;
    private int audit_status;
    /**
     * Time-like values are ints, so they are limited to the signed 32-bit range and read as 0 when
     * never set.
     */
    private int last_login_time;
    /**
     * is_admin, is_vip and is_author are ints rather than booleans, so turning them into yes or no
     * is left to the caller.
     */
    private int is_admin;
    private int is_vip;
    private int vip_end_time;
    private String author_name;
    private int is_author;
    /**
     * Amount-like values such as recharge_sum, balance and book_coin are Strings. Callers must
     * parse them before any arithmetic and must handle null or non-numeric text.
     */
    private String recharge_sum;
    private String balance;
    private String book_coin;
    /**
     * The identity and bank fields are plain Strings with no format checks; they are stored and
     * returned unchanged.
     */
    private String real_name;
    private String address;
    private String id_code;
    private String id_front_image;
    private String id_back_image;
    private String bank_code;
    private String bank_opening;
    private int    writer_apply_time;
    private int    writer_check_time;
    private int    create_time;
    private int    update_time;
    private int    role_id;
    private String user_unix_id;
    /**
     * vip is a String that sits next to the int is_vip. The two are set independently, and nothing
     * here keeps them consistent.
     */
    private String vip;
    private int    level;
    private int    month_ticket_num;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public void setLast_login_time(int last_login_time) {
        this.last_login_time = last_login_time;
    }

    public int getLast_login_time() {
        return last_login_time;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setVip_end_time(int vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public int getVip_end_time() {
        return vip_end_time;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setIs_author(int is_author) {
        this.is_author = is_author;
    }

    public int getIs_author() {
        return is_author;
    }

    public void setRecharge_sum(String recharge_sum) {
        this.recharge_sum = recharge_sum;
    }

    public String getRecharge_sum() {
        return recharge_sum;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }

    public void setBook_coin(String book_coin) {
        this.book_coin = book_coin;
    }

    public String getBook_coin() {
        return book_coin;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setId_code(String id_code) {
        this.id_code = id_code;
    }

    public String getId_code() {
        return id_code;
    }

    public void setId_front_image(String id_front_image) {
        this.id_front_image = id_front_image;
    }

    public String getId_front_image() {
        return id_front_image;
    }

    public void setId_back_image(String id_back_image) {
        this.id_back_image = id_back_image;
    }

    public String getId_back_image() {
        return id_back_image;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_opening(String bank_opening) {
        this.bank_opening = bank_opening;
    }

    public String getBank_opening() {
        return bank_opening;
    }

    public void setWriter_apply_time(int writer_apply_time) {
        this.writer_apply_time = writer_apply_time;
    }

    public int getWriter_apply_time() {
        return writer_apply_time;
    }

    public void setWriter_check_time(int writer_check_time) {
        this.writer_check_time = writer_check_time;
    }

    public int getWriter_check_time() {
        return writer_check_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setUser_unix_id(String user_unix_id) {
        this.user_unix_id = user_unix_id;
    }

    public String getUser_unix_id() {
        return user_unix_id;
    }

    /**
     * This setter sits apart from its getter at the end of the class, but the pair still reads and
     * writes the same month_ticket_num field.
     */
    public void setMonth_ticket_num(int month_ticket_num) {
        this.month_ticket_num = month_ticket_num;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMonth_ticket_num() {
        return month_ticket_num;
    }
}
