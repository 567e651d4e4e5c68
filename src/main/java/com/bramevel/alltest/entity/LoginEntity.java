/*
 * Plain holder of seventeen account values, each a private field with its own getter and setter,
 * plus a toString that prints every one of them. Nothing is computed or checked here: a setter
 * stores what it is given, and the matching getter hands it back unchanged.
 */
package com.bramevel.alltest.entity;

public class LoginEntity
{
	private String uid;
	private String nickname;
	private String imei;
	/**
	 * The int fields default to 0 and the String fields to null until a setter runs, so an unset
	 * count cannot be told apart from a real zero.
	 */
	private int point;
	private int max_point;
	private int today_point;
	/**
	 * redpacket and status are kept as text, not numbers, so any arithmetic on them needs parsing
	 * by the caller.
	 */
	private String redpacket;
	private String status;
	private String token;
	private int is_bind_wechat;
	private int cashout_point;// 可提现鸡币
	private int children_num;// 有效玩家
	private String phone;// 手机号码
	private int task_num;// 任务数
	private int is_new;// 是否是今天新注册的 1是，0否
	private String parent_id;// 推荐人uid
	private String headimgurl;// 微信头像url

	public String getUid()
	{
		return uid;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getImei()
	{
		return imei;
	}

	public void setImei(String imei)
	{
		this.imei = imei;
	}

	public int getPoint()
	{
		return point;
	}

	public void setPoint(int point)
	{
		this.point = point;
	}

	public int getMax_point()
	{
		return max_point;
	}

	public void setMax_point(int max_point)
	{
		this.max_point = max_point;
	}

	public int getToday_point()
	{
		return today_point;
	}

	public void setToday_point(int today_point)
	{
		this.today_point = today_point;
	}

	public String getRedpacket()
	{
		return redpacket;
	}

	public void setRedpacket(String redpacket)
	{
		this.redpacket = redpacket;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public int getIs_bind_wechat()
	{
		return is_bind_wechat;
	}

	public void setIs_bind_wechat(int is_bind_wechat)
	{
		this.is_bind_wechat = is_bind_wechat;
	}

	public int getCashout_point()
	{
		return cashout_point;
	}

	public void setCashout_point(int cashout_point)
	{
		this.cashout_point = cashout_point;
	}

	public int getChildren_num()
	{
		return children_num;
	}

	public void setChildren_num(int children_num)
	{
		this.children_num = children_num;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public int getTask_num()
	{
		return task_num;
	}

	public void setTask_num(int task_num)
	{
		this.task_num = task_num;
	}

	public int getIs_new()
	{
		return is_new;
	}

	public void setIs_new(int is_new)
	{
		this.is_new = is_new;
	}

	public String getParent_id()
	{
		return parent_id;
	}

	public void setParent_id(String parent_id)
	{
		this.parent_id = parent_id;
	}

	public String getHeadimgurl()
	{
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl)
	{
		this.headimgurl = headimgurl;
	}

	@Override
	public String toString()
	{
		// Joins the fields by plain concatenation in declared order, quoting Strings but not ints,
		// so with only uid set to "7" the result starts LoginEntity{uid='7', nickname='null',
		// imei='null', point=0.
		return "LoginEntity{" + "uid='" + uid + '\'' + ", nickname='" + nickname + '\'' + ", imei='" + imei + '\'' + ", point=" + point + ", max_point=" + max_point + ", today_point=" + today_point + ", redpacket='"
				+ redpacket + '\'' + ", status='" + status + '\'' + ", token='" + token + '\'' + ", is_bind_wechat=" + is_bind_wechat + ", cashout_point=" + cashout_point + ", children_num=" + children_num + ", phone='"
				+ phone + '\'' + ", task_num=" + task_num + ", is_new=" + is_new + ", parent_id='" + parent_id + '\'' + ", headimgurl='" + headimgurl + '\'' + '}';
	}
}
