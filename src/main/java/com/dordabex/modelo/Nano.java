package com.dordabex.modelo;

/**
 * Un nano del juego: su imagen (nombre del fichero en assets/nanos/), su nivel y la respuesta
 * guardada si ya se ha acertado.
 */
public class Nano {

	private int id;
	private int idNivel;
	private String imgRes;
	private String respuesta;	// respuesta guardada, o null
	private boolean resuelto;	// true cuando ya se ha acertado

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdNivel() {
		return idNivel;
	}

	public void setIdNivel(int idNivel) {
		this.idNivel = idNivel;
	}

	public String getImgRes() {
		return imgRes;
	}

	public void setImgRes(String imgRes) {
		this.imgRes = imgRes;
	}

	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}

	public boolean isResuelto() {
		return resuelto;
	}

	public void setResuelto(boolean resuelto) {
		this.resuelto = resuelto;
	}
}
